package app.chart.layout;

import app.chart.Axis;
import app.chart.CounterState;
import app.chart.panel.AxisPanel;

import java.util.List;

public abstract class AxisStackLayout extends AxisPanel {
    public final int orientation;

    public AxisStackLayout(final int orientation) {
        super(1);
        this.orientation = orientation;
    }

    /**
     * Walks upward. Each axis spans axisSize + additionalBottomSize + additionalTopSize, inset by
     * additionalTopSize at the top and additionalBottomSize at the bottom. For example, bottom 100
     * with sizes 20, 5 and 3 gives y 75..95, and the next bottom is 72.
     */
    public static void arrangeBottomToTop(final int left, int bottom, final int right, final List list) {
        for (int i = 0, size = list.size(); i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int top = bottom - now.axisSize - now.additionalBottomSize - now.additionalTopSize;
            axis.setBounds(left, now.additionalTopSize + top, right, bottom - now.additionalBottomSize);
            bottom = top;
        }
    }

    /**
     * Walks rightward. For example, left 0 with axisSize 30, additionalLeftSize 4 and
     * additionalRightSize 2 gives x 4..34, and the next left is 36.
     */
    public static void arrangeLeftToRight(int left, final int top, final int bottom, final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = left + now.axisSize + now.additionalLeftSize + now.additionalRightSize;
            axis.setBounds(left + now.additionalLeftSize, top, next - now.additionalRightSize, bottom);
            left = next;
        }
    }

    /**
     * Walks leftward from right. With the same values, right 100 gives x 68..98, and the next
     * right is 64.
     */
    public static void arrangeRightToLeft(int right, final int top, final int bottom, final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = right - now.axisSize - now.additionalLeftSize - now.additionalRightSize;
            axis.setBounds(next + now.additionalLeftSize, top, right - now.additionalRightSize, bottom);
            right = next;
        }
    }

    /**
     * Walks downward from top, insetting additionalTopSize above each axis and additionalBottomSize
     * below it.
     */
    public static void arrangeTopToBottom(final int left, int top, final int right, final List list) {
        for (int i = 0, size = list.size(); i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = top + now.axisSize + now.additionalBottomSize + now.additionalTopSize;
            axis.setBounds(left, top + now.additionalTopSize, right, next - now.additionalBottomSize);
            top = next;
        }
    }

    @Override
    public final void applyOrientation(final Axis axis) {
        // Orientation 0 sets the axis orientation to 0, and any other value sets 1, both after the
        // base step.
        switch (this.orientation) {
            case 0: {
                super.applyOrientation(axis);
                axis.setOrientation(0);
                return;
            }
            default: {
                super.applyOrientation(axis);
                axis.setOrientation(1);
                return;
            }
        }
    }
}
