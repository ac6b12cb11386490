package app.core;

/**
 * An axis part that measures itself and is then given its place inside the axis.
 */
public interface Dimensioned {
    /**
     * Computes the size the part wants from the axis state, read back by getDesiredWidth/Height.
     */
    void measure();

    int getDesiredWidth();

    int getDesiredHeight();

    /**
     * Places the part in the axis' local coordinates.
     */
    void layout(int left, int top, int right, int bottom);
}
