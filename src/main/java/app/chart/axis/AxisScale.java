package app.chart.axis;

/**
 * The pixel/data mapping of one axis as the render pass measured it (app.chart.coords
 * CoordinateCalculator is the one implementation).
 */
public abstract class AxisScale {
    public abstract double toData(float pixel);

    public abstract float toPixel(double value);

    /**
     * Takes the axis' visible range and size again.
     */
    public abstract void refresh();

    public abstract boolean isHorizontal();
}
