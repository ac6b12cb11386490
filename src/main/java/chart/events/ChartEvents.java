package chart.events;

import app.observable.ChangeArgs;

/**
 * The surface's change notices (a surface service), handed on to every registered listener.
 */
public interface ChartEvents {
    /**
     * One of the surface's collections changed (ChartEventListener.X_AXES_CHANGED...).
     */
    void dispatchEvent(int mode, ChangeArgs args);

    /**
     * The surface's state changed (ChartEventListener.STARTED...).
     */
    void dispatchState(int mode);

    void addListener(ChartEventListener listener);

    void removeListener(ChartEventListener listener);
}
