/*
 * Handles a vertical stack of axes whose total height is recorded as topAxisSize. ChartLayout uses
 * that height for the outer band above the series area, and arrangeChildren places the axes upward
 * from the band's bottom, next to the series edge.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;

import java.util.List;

/**
 * Stacks axes upward from the bottom edge. The summed height axisSize + additionalTopSize +
 * additionalBottomSize becomes topAxisSize, the outer top area.
 */
public final class RowLayout extends AxisStackLayout {
    public RowLayout() {
        // Orientation 0 is applied to each axis added through this panel.
        super(0);
    }

    @Override public final void arrangeChildren(final int left, final int top, final int right, final int bottom) {
        // Starting at bottom puts the first axis next to the series area, and later ones move
        // outward.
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
        // Math.max keeps a larger topAxisSize that another panel wrote in the same pass.
        layoutMeasure.topAxisSize = Math.max(layoutMeasure.topAxisSize, sum);
    }
}
