/*
 * Adapts Android's GestureDetector to the modifier touch pipeline. attachServices builds the
 * detector on the surface's context, so onTouch needs an attached modifier. onTouch keeps the
 * current TouchEvent in touchEvent only while the detector runs, which lets callbacks such as
 * onDown read the event's flags. It then maps ACTION_UP and ACTION_CANCEL to onTouchUp and
 * onTouchCancel. The other listener methods return false or do nothing unless a subclass overrides
 * them.
 */
package chart.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import chart.services.ServiceLocator;
import touch.TouchEvent;

public abstract class GestureModifier extends ChartModifierBase implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    public GestureDetector detector;
    public TouchEvent touchEvent;

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final void onTouch(TouchEvent touchEvent) {
        this.touchEvent = touchEvent;

        // The detector's result is ORed in, so a handled flag set earlier in the chain is never
        // cleared here.
        touchEvent.handled |= this.detector.onTouchEvent(touchEvent.motion);

        switch (touchEvent.motion.getAction()) {
            case MotionEvent.ACTION_UP:
                this.onTouchUp();
                break;
            case MotionEvent.ACTION_CANCEL:
                this.onTouchCancel();
                break;
        }

        // Cleared so that touchEvent is non-null only during a dispatch.
        this.touchEvent = null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onTouchCancel() {
    }

    public void onTouchUp() {
    }

    @Override
    public void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);

        Context context = this.surface.getContext();

        this.detector = new GestureDetector(context, this);
    }

    @Override
    public void detachServices() {
        // Cleanup is done here directly rather than through ChartModifierBase.detachServices.
        this.detector = null;
        this.surface = null;
        this.services.detachServices();
    }
}
