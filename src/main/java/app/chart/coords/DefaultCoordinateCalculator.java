package app.chart.coords;

import app.chart.NumericAxis;
import range.Range;

/**
 * Linear mapping: horizontal axes grow to the right, vertical axes grow upwards; a flipped axis
 * runs the other way.
 */
public final class DefaultCoordinateCalculator extends CoordinateCalculator {
    public final NumericAxis axis;

    public DefaultCoordinateCalculator(NumericAxis axis) {
        this.axis = axis;
    }

    @Override
    public void refresh() {
        Range range = axis.getVisibleRange();
        horizontal = axis.isHorizontalAxis();
        size = horizontal ? axis.getLayoutWidth() : axis.getLayoutHeight();
        min = range.getMinValue();
        max = range.getMaxValue();
        flipped = axis.isFlipped();
    }

    @Override
    public float getCoordinate(double value) {
        double span = max - min;
        double fraction = span == 0 ? 0.5 : (value - min) / span;
        // Vertical axes count pixels from the top, so values grow upwards unless flipped.
        boolean fromEnd = horizontal == flipped;
        return (float) ((fromEnd ? 1 - fraction : fraction) * size);
    }

    @Override
    public double toData(float pixel) {
        double fraction = size == 0 ? 0 : pixel / (double) size;
        boolean fromEnd = horizontal == flipped;
        if (fromEnd) {
            fraction = 1 - fraction;
        }
        return min + fraction * (max - min);
    }
}
