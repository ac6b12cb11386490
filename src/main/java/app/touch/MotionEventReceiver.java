package app.touch;

import android.view.MotionEvent;

/**
 * Receives the surface's motion events; true marks an event handled.
 */
public interface MotionEventReceiver {
    boolean onGenericMotion(MotionEvent event);

    boolean onTouch(MotionEvent event);
}
