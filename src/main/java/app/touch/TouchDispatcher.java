/*
 * Fans the surface's motion events out to the registered listeners in the order they were added,
 * and reports an event handled when any of them returns true.
 */
package app.touch;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Hands motion events on to every registered listener; any listener returning true marks the
 * event handled.
 */
public class TouchDispatcher implements TouchService, MotionEventReceiver {
    /**
     * A touch listener registered with the surface.
     */
    public interface Listener extends MotionEventReceiver {
    }

    public final ArrayList<Listener> listeners = new ArrayList<>();

    @Override
    public void addListener(Listener listener) {
        synchronized (listeners) {
            // There is no duplicate check, so a listener added twice gets each event twice and
            // needs two removals.
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean onGenericMotion(MotionEvent event) {
        boolean handled = false;
        synchronized (listeners) {
            for (int i = 0, n = listeners.size(); i < n; i++) {
                // The |= operator, unlike ||, keeps calling the later listeners after one has
                // handled the event.
                handled |= listeners.get(i).onGenericMotion(event);
            }
        }
        return handled;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        boolean handled = false;
        // Listeners are called while the lock is held, so add and remove calls from other threads
        // wait until the dispatch ends.
        synchronized (listeners) {
            for (int i = 0, n = listeners.size(); i < n; i++) {
                handled |= listeners.get(i).onTouch(event);
            }
        }
        return handled;
    }
}
