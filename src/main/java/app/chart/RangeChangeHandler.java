/*
 * Reacts to bounds changes of an axis's visible range. An accepted change updates savedRange, runs
 * the axis's onRangeChanged, relayouts, and notifies the chart surface's viewport manager when the
 * axis has a surface. A rejected change is written back into the visible range and logged.
 */
package app.chart;

import android.util.Log;

import java.util.Objects;

import app.chart.anim.RangeAnimator;
import app.chart.surface.ChartSurface;
import range.Range;
import range.RangeVisitor;

/**
 * Accepts a visible range change only when the range is usable and satisfies the minimal zoom;
 * otherwise the given values are written back into the visible range.
 */
public final class RangeChangeHandler<T extends Comparable<T>> implements RangeVisitor {

    /**
     * Typed as BaseAxis but always a NumericAxis, since the constructor takes one.
     */
    public final BaseAxis owner;

    public RangeChangeHandler(NumericAxis axis) {
        this.owner = axis;
    }

    /**
     * Same as onBoundsChanged.
     */
    public final void onRangeChanged(Comparable min, Comparable max) {
        onBoundsChanged(min, max);
    }

    @Override
    public final void onBoundsChanged(Comparable min, Comparable max) {
        BaseAxis<T> axis = this.owner;
        Range<T> visibleRange = axis.visibleRange;
        if (axis.isRangeUsable(visibleRange)) {
            axis.isRangeValid(visibleRange);
        }

        if (axis.isRangeUsable(visibleRange) && axis.isRangeValid(visibleRange)) {
            ((Range) axis.savedRange).update(min, max);

            boolean animating = ((RangeAnimator) axis.zoomAnimator).animating;

            NumericAxis numericAxis = (NumericAxis) axis;
            numericAxis.onRangeChanged();
            numericAxis.invalidate(true);

            // When the axis has no surface, the viewport notice is skipped.
            ChartSurface surface = numericAxis.chartSurface;
            if (surface != null) {
                surface.getViewportManager().onVisibleRangeChanged(numericAxis);
            }
        } else {
            // Detaching during the write-back keeps that update from re-entering this handler, and
            // re-adding it restores monitoring of later changes.
            visibleRange.removeVisitor(this);

            ((Range) visibleRange).update(min, max);

            visibleRange.addVisitor(this);

            Log.e("Axis", String.format("VisibleRange was restored to its last valid value. The" +
                            " range %s either is not valid or it doesn't satisfy MinimalZoomConstrain" +
                            " or MaximumZoomConstrain. To provide fallback value please override" +
                            " AxisCore#coerceVisibleRange(IRange) method",
                    Objects.toString(visibleRange)));
        }
    }
}
