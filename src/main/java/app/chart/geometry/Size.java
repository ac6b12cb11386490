package app.chart.geometry;

/**
 * A width and height in pixels, e.g. the size of the series area after a layout pass.
 */
public final class Size {
    public static final Size DEFAULT = new Size(0, 0);
    public static final Size EMPTY = DEFAULT;

    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
