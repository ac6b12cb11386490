/*
 * Full chart surface contract: on top of ChartHost, SurfaceControl, SurfaceComponent and
 * SurfaceSize it exposes padding and background, the series area with its fill and border,
 * annotations with overlay and underlay surfaces, X and Y axis collections, the render surface, a
 * read-write lock, the layout manager and the viewport manager. acquireGuard defers updates and
 * setRenderStage marks drawing progress.
 */
package app.chart.surface;

import app.chart.AxisStyleProvider;
import app.chart.layout.ArrangeableLayout;
import app.framework.SurfaceComponent;
import app.paint.PaintStyle;
import app.paint.StrokeStyle;
import app.paint.RenderHost;
import app.framework.SurfaceGuard;
import core.SurfaceSize;
import app.scene.AnnotationSurface;
import viewport.ViewportManager;

import chart.collection.AnnotationCollection;
import chart.collection.AxisCollection;
import chart.collection.RenderableSeriesCollection;

import java.util.concurrent.locks.ReadWriteLock;

public interface ChartSurface extends ChartHost, SurfaceControl, SurfaceComponent, SurfaceSize {
    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    int getPaddingBottom();

    android.graphics.drawable.Drawable getBackground();

    /**
     * Holds the surface's updates back until the guard is closed.
     */
    SurfaceGuard acquireGuard();

    /**
     * 0 before the background, 1 for the series area, 2 for the axes, 3 when the frame is done.
     */
    void setRenderStage(int stage);

    RenderableSeriesArea getRenderableSeriesArea();

    PaintStyle getRenderableSeriesAreaFillStyle();

    StrokeStyle getRenderableSeriesAreaBorderStyle();

    AnnotationCollection getAnnotations();

    RenderHost getRenderSurface();

    ReadWriteLock getLock();

    ArrangeableLayout getLayoutManager();

    AnnotationSurface getAnnotationOverlaySurface();

    AnnotationSurface getAnnotationUnderlaySurface();

    RenderableSeriesCollection getRenderableSeries();

    ViewportManager getViewportManager();

    void addAxisView(AxisStyleProvider styleProvider);

    AxisCollection getXAxes();

    AxisCollection getYAxes();

    void removeAxisView(AxisStyleProvider styleProvider);

    void setZIndex(int zIndex);

    /**
     * Draws the chart again (the name ScrollFlingListener uses).
     */
    default void refreshChart() {
        // Implementers only need onRefresh; the default keeps refreshChart and onRefresh doing the
        // same thing unless refreshChart is overridden.
        onRefresh();
    }
}
