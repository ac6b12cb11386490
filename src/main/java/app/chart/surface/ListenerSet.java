/*
 * Keeps chart event listeners without duplicates and forwards change and lifecycle dispatches to
 * each in insertion order. Every method synchronizes on the set, so dispatches and changes to the
 * list never interleave across threads.
 */
package app.chart.surface;

import chart.events.ChartEventListener;
import chart.events.ChartEvents;
import app.util.AppSettings;
import app.observable.ChangeArgs;

import java.util.ArrayList;

public final class ListenerSet implements ChartEvents {
    public final ArrayList<ChartEventListener> listeners = new ArrayList<>();

    @Override
    public synchronized void dispatchEvent(int mode, ChangeArgs args) {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).dispatchChange(mode, args);
    }

    @Override
    public synchronized void dispatchState(int mode) {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).dispatchLifecycle(mode);
    }

    @Override
    public synchronized void removeListener(ChartEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void addListener(ChartEventListener listener) {
        AppSettings.checkNotNull(listener, "listener");
        // Adding a listener already present does nothing, so each one is called once per dispatch.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
