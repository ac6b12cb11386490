package app.chart.surface;

import app.framework.SurfaceComponent;
import app.framework.SurfaceOperations;

/**
 * Adds timing setters to SurfaceOperations and SurfaceComponent; implementers must supply the
 * members of both.
 */
public interface SurfaceControl extends SurfaceOperations, SurfaceComponent {
    void setDuration(long duration);

    void setDelay(long delay);

    void onRefresh();

    void setTimeout(long timeout);
}
