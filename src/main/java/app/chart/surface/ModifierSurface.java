package app.chart.surface;

import app.chart.layout.LayoutTarget;
import core.HitTester;
import app.framework.ViewContainer;

/**
 * Combines hit testing, child views and layout, and declares nothing of its own.
 */
public interface ModifierSurface extends HitTester, ViewContainer, LayoutTarget {
    // View members the modifiers call.
    int getHeight();

    void requestLayout();

    void invalidate();

    /**
     * Moves the point from this surface's coordinates into the axis' own.
     */
    default void mapToAxis(android.graphics.PointF point, app.chart.Axis axis) {
        android.graphics.Rect surfaceRect = getLayoutRect();
        android.graphics.Rect axisRect = axis.getLayoutRect();
        point.offset(surfaceRect.left - axisRect.left, surfaceRect.top - axisRect.top);
    }
}
