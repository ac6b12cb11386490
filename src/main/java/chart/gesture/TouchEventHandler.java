package chart.gesture;

import android.view.MotionEvent;

import touch.TouchEvent;

// dispatches touch events to the handler matching their action
public class TouchEventHandler extends ChartModifierBase {
    @Override
    public void onTouch(final TouchEvent e) {
        boolean consumed = e.handled;
        boolean handled;
        switch (e.motion.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = handleTouchDown(e);
                break;
            case MotionEvent.ACTION_MOVE: {
                // This cast requires the runtime type to be a PointerModifier. Any other
                // subclass throws ClassCastException on MOVE, UP or CANCEL.
                final PointerModifier modifier = (PointerModifier) this;
                handled = modifier.handleTouchMoveOrUp(e, modifier.dragDelegate);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                final PointerModifier modifier = (PointerModifier) this;
                handled = modifier.handleTouchMoveOrUp(e, modifier.tapDelegate);
                break;
            }
            // Other actions leave e.handled untouched.
            default:
                return;
        }
        // The OR keeps an earlier consumed flag set, so a handler can mark an event consumed but
        // never clear it.
        e.handled = consumed | handled;
    }

    public boolean handleTouchDown(final TouchEvent e) {
        throw null;
    }
}
