package app.chart.surface;

import app.framework.SurfaceComponent;
import app.framework.SurfaceOperations;

/**
 * Adds the timed zoom to extents to SurfaceOperations and SurfaceComponent; implementers must supply the
 * members of both.
 */
public interface SurfaceControl extends SurfaceOperations, SurfaceComponent {
    void animateZoomExtents(long duration);

    void animateZoomExtentsX(long duration);

    void onRefresh();

    void animateZoomExtentsY(long duration);
}
