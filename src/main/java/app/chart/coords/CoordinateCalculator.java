package app.chart.coords;

import app.chart.axis.AxisScale;
import range.Range;

/**
 * Maps data values of an axis to pixels along it and back, over the visible range of the last
 * measure pass.
 */
public abstract class CoordinateCalculator extends AxisScale {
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

    @Override
    public final boolean isHorizontal() {
        return horizontal;
    }

    public final int getViewportSize() {
        return size;
    }

    /**
     * Takes the visible range and size of the axis again.
     */
    public abstract void refresh();

    /**
     * Scrolls the range as if its content moved by the given pixels along the axis (a finger
     * dragging right shows earlier values), so the range goes the other way.
     */
    public final void translate(Range range, float pixels) {
        double newMin = toData(getCoordinate(range.getMinValue()) - pixels);
        double newMax = toData(getCoordinate(range.getMaxValue()) - pixels);
        if (newMin > newMax) {
            double t = newMin;
            newMin = newMax;
            newMax = t;
        }
        range.setMinMaxDouble(newMin, newMax);
    }
}
