package app.framework;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An object whose updates can be held back while SurfaceGuards are open on it.
 */
public interface Suspendable {
    AtomicInteger getUpdateSuspenderCount();

    SurfaceGuard createSuspender();

    /**
     * Called when the last open guard is released.
     */
    void onSuspenderReleased(SurfaceGuard guard);
}
