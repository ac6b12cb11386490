package app.chart.surface;

import app.chart.listeners.ChartListener;
import app.chart.listeners.ChartListenerSet;
import app.common.AppSettings;
import app.observable.ChangeArgs;

import java.util.ArrayList;

/**
 * Keeps listeners unique and in insertion order; every method locks on this instance.
 */
public final class ListenerSet implements ChartListenerSet {
    public final ArrayList<ChartListener> listeners = new ArrayList<>();

    @Override
    public synchronized void dispatchEvent(int mode, ChangeArgs args) {
        // Dispatch holds the lock, so other threads cannot add or remove listeners until every
        // listener has run.
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).dispatchEvent(mode, args);
    }

    @Override
    public synchronized void dispatchState(int mode) {
        for (int i = 0; i < listeners.size(); i++)
            listeners.get(i).dispatchState(mode);
    }

    @Override
    public synchronized void removeListener(ChartListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    @Override
    public synchronized void addListener(ChartListener listener) {
        AppSettings.checkNotNull(listener, "listener");
        // Duplicates are ignored, so each listener receives each event only once.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
