package core;

import app.framework.Suspendable;
import app.framework.SurfaceGuard;

/**
 * A chart object (a data series) whose notices wait while a SurfaceGuard is open on it.
 */
public interface ChartItem extends Suspendable {
    /**
     * Called when the last open guard is released.
     */
    void onEvent(SurfaceGuard surfaceGuard);

    @Override
    default void onSuspenderReleased(SurfaceGuard guard) {
        onEvent(guard);
    }
}
