/*
 * Stacks its axes downward from the top edge and measures the stack as the sum of their heights.
 * The kind value chooses where that sum goes in the shared LayoutMeasure: kind 0 raises
 * bottomAxisSize, the outer band below the series area, and any other value raises topMargin, the
 * depth of the inner top overlay. Both kinds arrange the same way, and each axis also widens
 * leftAxisSize and rightAxisSize to its largest additional left and right size.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;

import java.util.List;

public final class SideLayout extends AxisStackLayout {
    /**
     * 0 selects bottomAxisSize and any other value selects topMargin; arrangement does not depend
     * on it.
     */
    public final int kind;

    public SideLayout(final int kind) {
        // Orientation 0 is what applyOrientation gives every axis added through this panel.
        super(0);
        this.kind = kind;
    }

    @Override public final void arrangeChildren(final int left, final int top, final int right, final int bottom) {
        switch (this.kind) {
            case 0: {
                // Starting at top puts the first axis against the upper edge of the band, which
                // for the outer bottom band is the series edge.
                arrangeTopToBottom(left, top, right, this.children);
                return;
            }
            default: {
                arrangeTopToBottom(left, top, right, this.children);
                return;
            }
        }
    }

    @Override public final void measureChildren(final int width, final int height, final LayoutMeasure layoutMeasure) {
        switch (this.kind) {
            case 0: {
                final List list2 = this.children;
                final int size2 = list2.size();
                int sum2 = 0;
                for (int j = 0; j < size2; ++j) {
                    final Axis axis2 = (Axis)list2.get(j);
                    axis2.measureAxis();
                    final CounterState counterState2 = axis2.getLayoutState();
                    // Height per axis is axisSize + additionalTopSize + additionalBottomSize, so two
                    // axes with sizes 20, 3 and 5 sum to 56.
                    sum2 += counterState2.axisSize + counterState2.additionalTopSize + counterState2.additionalBottomSize;
                    // Left and right extras take the maximum rather than the sum, because stacked
                    // axes share one horizontal band.
                    layoutMeasure.leftAxisSize = Math.max(layoutMeasure.leftAxisSize, counterState2.additionalLeftSize);
                    layoutMeasure.rightAxisSize = Math.max(layoutMeasure.rightAxisSize, counterState2.additionalRightSize);
                }
                // Math.max keeps a larger value that an earlier panel wrote into the same
                // LayoutMeasure.
                layoutMeasure.bottomAxisSize = Math.max(layoutMeasure.bottomAxisSize, sum2);
                return;
            }
            default: {
                final List list = this.children;
                final int size = list.size();
                int sum = 0;
                for (int i = 0; i < size; ++i) {
                    final Axis axis = (Axis)list.get(i);
                    axis.measureAxis();
                    final CounterState counterState = axis.getLayoutState();
                    sum += counterState.axisSize + counterState.additionalTopSize + counterState.additionalBottomSize;
                    layoutMeasure.leftAxisSize = Math.max(layoutMeasure.leftAxisSize, counterState.additionalLeftSize);
                    layoutMeasure.rightAxisSize = Math.max(layoutMeasure.rightAxisSize, counterState.additionalRightSize);
                }
                // For any kind but 0, the sum becomes topMargin, which is the strip ChartLayout
                // reserves under the top of the series area.
                layoutMeasure.topMargin = Math.max(layoutMeasure.topMargin, sum);
                return;
            }
        }
    }
}
