/*
 * Handles a vertical stack of axes whose total height is recorded as bottomMargin. ChartLayout
 * uses that height as the depth of the bottom overlay strip, and arrangeChildren places the axes
 * upward from the strip's bottom.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;

import java.util.List;

/**
 * Stacks its axes upward from the bottom edge. Each axis adds axisSize + additionalTopSize +
 * additionalBottomSize to the height, and the total becomes bottomMargin.
 */
public final class RightToLeftLayout extends AxisStackLayout {
    public RightToLeftLayout() {
        // Orientation 0 is applied to each axis added through this panel.
        super(0);
    }

    @Override public final void arrangeChildren(final int left, final int top, final int right, final int bottom) {
        // Only the bottom edge positions the stack; the top edge passed in does not bound it.
        arrangeBottomToTop(left, bottom, right, this.children);
    }

    @Override public final void measureChildren(final int width, final int height, final LayoutMeasure layoutMeasure) {
        final List list = this.children;
        final int size = list.size();
        int sum = 0;
        for (int i = 0; i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            axis.measureAxis();
            final CounterState counterState = axis.getLayoutState();
            sum += counterState.axisSize + counterState.additionalTopSize + counterState.additionalBottomSize;
            // Left and right extras take the maximum, because stacked axes share one horizontal
            // band.
            layoutMeasure.leftAxisSize = Math.max(layoutMeasure.leftAxisSize, counterState.additionalLeftSize);
            layoutMeasure.rightAxisSize = Math.max(layoutMeasure.rightAxisSize, counterState.additionalRightSize);
        }
        // Math.max keeps a larger bottomMargin recorded earlier in the same pass.
        layoutMeasure.bottomMargin = Math.max(layoutMeasure.bottomMargin, sum);
    }
}
