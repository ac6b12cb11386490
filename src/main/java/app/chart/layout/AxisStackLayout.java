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
     * Walks upward. Each axis spans start + index + max, inset by max at the top and index at the
     * bottom. For example, bottom 100 with start 20, index 5 and max 3 gives y 75..95, and the
     * next bottom is 72.
     */
    public static void arrangeRightToLeft(final int left, int bottom, final int right, final List list) {
        for (int i = 0, size = list.size(); i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int top = bottom - now.start - now.index - now.max;
            axis.setBounds(left, now.max + top, right, bottom - now.index);
            bottom = top;
        }
    }

    /**
     * Walks rightward. For example, left 0 with start 30, end 4 and min 2 gives x 4..34, and the
     * next left is 36.
     */
    public static void arrangeLeftToRight(int left, final int top, final int bottom, final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = left + now.start + now.end + now.min;
            axis.setBounds(left + now.end, top, next - now.min, bottom);
            left = next;
        }
    }

    /**
     * Walks leftward from right. With the same values, right 100 gives x 68..98, and the next
     * right is 64.
     */
    public static void arrangeTopToBottom(int right, final int top, final int bottom, final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = right - now.start - now.end - now.min;
            axis.setBounds(next + now.end, top, right - now.min, bottom);
            right = next;
        }
    }

    /**
     * Walks downward from y, insetting max above each axis and index below it.
     */
    public static void arrangeBottomToTop(final int x, int y, final int x2, final List list) {
        for (int i = 0, size = list.size(); i < size; ++i) {
            final Axis axis = (Axis)list.get(i);
            final CounterState now = axis.getLayoutState();
            final int next = y + now.start + now.index + now.max;
            axis.setBounds(x, y + now.max, x2, next - now.index);
            y = next;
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
