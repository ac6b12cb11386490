package app.chart.surface;

import app.chart.AxisStyleProvider;
import app.chart.layout.ArrangeableLayout;
import app.framework.SurfaceComponent;
import app.paint.BrushStyle;
import app.paint.PenStyle;
import app.paint.RenderSurface;
import app.scene.AnnotationSurface;
import app.viewport.ViewportManager;

import chart.collection.AnnotationCollection;
import chart.collection.AxisCollection;
import chart.collection.RenderableSeriesCollection;

import java.util.concurrent.locks.ReadWriteLock;

/**
 * SurfaceComponent is already inherited through SurfaceControl, so listing it again adds no
 * members.
 */
public interface ChartSurface extends ChartHost, SurfaceControl, SurfaceComponent {
    RenderableSeriesArea getRenderableSeriesArea();

    BrushStyle getRenderableSeriesAreaFillStyle();

    PenStyle getRenderableSeriesAreaBorderStyle();

    AnnotationCollection getAnnotations();

    RenderSurface getRenderSurface();

    /**
     * Shared lock for the surface; whoever takes the read or write side must release that same
     * side.
     */
    ReadWriteLock getLock();

    ArrangeableLayout getLayoutManager();

    AnnotationSurface getAnnotationOverlaySurface();

    AnnotationSurface getAnnotationUnderlaySurface();

    RenderableSeriesCollection getRenderableSeries();

    ViewportManager getViewportManager();

    void setAxisLayout(AxisStyleProvider styleProvider);

    /**
     * X and Y axes are held in separate collections with their own getters.
     */
    AxisCollection getXAxes();

    AxisCollection getYAxes();

    void setPaintLayout(AxisStyleProvider styleProvider);

    void setZIndex(int zIndex);
}
