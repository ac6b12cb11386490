package app.framework;

/**
 * Zoom-to-extents operations of a chart surface.
 */
public interface SurfaceOperations {
    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();
}
