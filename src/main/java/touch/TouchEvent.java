package touch;

import android.view.MotionEvent;

/**
 * A motion event on its way through the chart modifiers.
 */
public final class TouchEvent {
    public MotionEvent motion;
    /**
     * Set by a modifier that used the event.
     */
    public boolean handled;
    /**
     * True when the event happened on this chart (not passed on from a chart in the same group).
     */
    public boolean fromTarget;
    /**
     * True while the event lies within the surface it is dispatched on.
     */
    public boolean withinSurface;
    /**
     * True while a gesture is in progress (from down to up or cancel).
     */
    public boolean active;
    /**
     * Tag of the modifier group the event was dispatched from.
     */
    public String groupLabel;

    public TouchEvent() {
    }

    public TouchEvent(MotionEvent motion) {
        this.motion = motion;
        this.fromTarget = true;
        this.withinSurface = true;
    }
}
