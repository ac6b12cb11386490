package chart.events;

import app.observable.ChangeArgs;

/**
 * Told of changes on the surface.
 */
public interface ChartEventListener {
    int X_AXES_CHANGED = 0;
    int Y_AXES_CHANGED = 1;
    int SERIES_CHANGED = 2;
    int ANNOTATIONS_CHANGED = 3;
    int MODIFIERS_CHANGED = 4;

    int STARTED = 0;
    int STOPPED = 1;
    int LAYOUT_CHANGED = 2;
    int DISPOSED = 3;

    /**
     * One of the collections changed; the code tells which (X_AXES_CHANGED...).
     */
    void dispatchChange(int changeAction, ChangeArgs<?> args);

    /**
     * The surface's state changed (STARTED...).
     */
    void dispatchLifecycle(int lifecycleState);

    void detachServices();
}
