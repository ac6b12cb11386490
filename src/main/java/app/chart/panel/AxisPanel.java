package app.chart.panel;

import app.chart.Axis;
import app.chart.layout.LayoutMeasure;

import java.util.ArrayList;

/**
 * One of the layout's eight axis strips: the axes placed on one side, measured into the shared
 * LayoutMeasure and then arranged inside the strip they are given.
 */
public abstract class AxisPanel {
    /**
     * Direction the panel stacks its axes in: 0 along the vertical, 1 along the horizontal.
     */
    public final int direction;
    public final ArrayList<Axis> children = new ArrayList<>();

    public AxisPanel(int direction) {
        this.direction = direction;
    }

    /**
     * Takes the axis into this panel.
     */
    public void applyOrientation(Axis axis) {
        if (!children.contains(axis)) {
            children.add(axis);
        }
    }

    public abstract void measureChildren(int width, int height, LayoutMeasure layoutMeasure);

    public abstract void arrangeChildren(int left, int top, int right, int bottom);
}
