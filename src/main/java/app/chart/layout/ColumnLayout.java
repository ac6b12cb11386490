/*
 * Handles a horizontal stack of axes whose total width is recorded as rightMargin. ChartLayout
 * uses that width as the depth of its right overlay strip, and arrangeChildren then places the
 * axes leftward within the strip.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;

import java.util.List;

/**
 * Stacks axes leftward from the right edge. The summed width axisSize + additionalLeftSize +
 * additionalRightSize becomes rightMargin, the inner right overlay.
 */
public final class ColumnLayout extends AxisStackLayout {
    public ColumnLayout() {
        // Orientation 1 is applied to each axis added through this panel.
        super(1);
    }

    @Override public final void arrangeChildren(final int left, final int top, final int right, final int bottom) {
        // The left edge is unused; placement depends on the right edge and on each axis's own
        // sizes.
        arrangeRightToLeft(right, top, bottom, this.children);
    }

    @Override public final void measureChildren(final int width, final int height, final LayoutMeasure layoutMeasure) {
        final List list = this.children;
        final int size = list.size();
        int sum = 0;
        for (int i = 0; i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            axis.measureAxis();
            final CounterState counterState = axis.getLayoutState();
            sum += counterState.axisSize + counterState.additionalLeftSize + counterState.additionalRightSize;
            // Top and bottom extras take the maximum, because all the axes share one vertical
            // band.
            layoutMeasure.topAxisSize = Math.max(layoutMeasure.topAxisSize, counterState.additionalTopSize);
            layoutMeasure.bottomAxisSize = Math.max(layoutMeasure.bottomAxisSize, counterState.additionalBottomSize);
        }
        // Math.max keeps a larger rightMargin recorded earlier in the same pass.
        layoutMeasure.rightMargin = Math.max(layoutMeasure.rightMargin, sum);
    }
}
