package app.core;

/**
 * Something the layout measures before it is arranged.
 */
public interface Measurable {
    /**
     * Measures the axis' size into its layout state (thickness and the extra room it needs).
     */
    void measureAxis();

    /**
     * Computes ticks and pixel coordinates for the arranged size before a frame is drawn.
     */
    void measure();
}
