package app.chart.coords;

import range.Range;

/**
 * Maps data values of an axis to pixels along it and back, over the visible range of the last
 * measure pass.
 */
public abstract class CoordinateCalculator {
    public boolean horizontal;
    public double min;
    public double max;
    /**
     * Axis length in pixels.
     */
    public int size;
    public boolean flipped;

    public abstract float getCoordinate(double value);

    public abstract double toData(float pixel);

    public final float toPixel(double value) {
        return getCoordinate(value);
    }

    public final double toValue(float pixel) {
        return toData(pixel);
    }

    public final int getViewportSize() {
        return size;
    }

    /**
     * Takes the visible range and size of the axis again.
     */
    public abstract void refresh();

    /**
     * Moves the range by the given pixels along the axis.
     */
    public final void translate(Range range, float pixels) {
        double newMin = toData(getCoordinate(range.getMinValue()) + pixels);
        double newMax = toData(getCoordinate(range.getMaxValue()) + pixels);
        if (newMin > newMax) {
            double t = newMin;
            newMin = newMax;
            newMax = t;
        }
        range.setMinMaxDouble(newMin, newMax);
    }
}
