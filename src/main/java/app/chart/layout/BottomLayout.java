/*
 * Lays its axes side by side, walking rightward from the left edge, and measures the stack as the
 * sum of their widths. The kind value chooses where that sum goes in the shared LayoutMeasure:
 * kind 0 raises leftMargin, which is the width of the inner left overlay, and any other value
 * raises rightAxisSize, which is the outer right area. Both kinds arrange their axes the same way.
 */
package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;

import java.util.List;

public class BottomLayout extends AxisStackLayout {
    /**
     * 0 selects leftMargin and any other value selects rightAxisSize; arrangement does not depend
     * on it.
     */
    public final int kind;

    public BottomLayout(final int kind) {
        // Orientation 1 is what AxisStackLayout.applyOrientation gives every axis added through
        // this panel.
        super(1);
        this.kind = kind;
    }

    @Override public final void arrangeChildren(final int left, final int top, final int right, final int bottom) {
        switch (this.kind) {
            case 0: {
                arrangeLeftToRight(left, top, bottom, this.children);
                return;
            }
            default: {
                arrangeLeftToRight(left, top, bottom, this.children);
                return;
            }
        }
    }

    @Override public void measureChildren(final int width, final int height, final LayoutMeasure layoutMeasure) {
        switch (this.kind) {
            case 0: {
                final List list = this.children;
                final int size = list.size();
                int sum = 0;
                for (int i = 0; i < size; ++i) {
                    final Axis axis = (Axis)list.get(i);
                    // The CounterState is read after measureAxis, so the sums use this pass's
                    // measurement.
                    axis.measureAxis();
                    final CounterState counterState = axis.getLayoutState();
                    // Width per axis is axisSize + additionalLeftSize + additionalRightSize, for
                    // example 30 + 4 + 2 = 36.
                    sum += counterState.axisSize + counterState.additionalLeftSize + counterState.additionalRightSize;
                    // Top and bottom extras take the maximum rather than the sum, because axes
                    // placed side by side share one vertical band.
                    layoutMeasure.topAxisSize = Math.max(layoutMeasure.topAxisSize, counterState.additionalTopSize);
                    layoutMeasure.bottomAxisSize = Math.max(layoutMeasure.bottomAxisSize, counterState.additionalBottomSize);
                }
                // Math.max keeps a larger value that an earlier panel already wrote into the same
                // LayoutMeasure.
                layoutMeasure.leftMargin = Math.max(layoutMeasure.leftMargin, sum);
                return;
            }
            default: {
                final List list2 = this.children;
                final int size2 = list2.size();
                int sum2 = 0;
                for (int j = 0; j < size2; ++j) {
                    final Axis axis2 = (Axis)list2.get(j);
                    axis2.measureAxis();
                    final CounterState counterState2 = axis2.getLayoutState();
                    sum2 += counterState2.axisSize + counterState2.additionalLeftSize + counterState2.additionalRightSize;
                    layoutMeasure.topAxisSize = Math.max(layoutMeasure.topAxisSize, counterState2.additionalTopSize);
                    layoutMeasure.bottomAxisSize = Math.max(layoutMeasure.bottomAxisSize, counterState2.additionalBottomSize);
                }
                // Recorded as rightAxisSize, so ChartLayout places this stack in the outer band to
                // the right of the series area.
                layoutMeasure.rightAxisSize = Math.max(layoutMeasure.rightAxisSize, sum2);
                return;
            }
        }
    }
}
