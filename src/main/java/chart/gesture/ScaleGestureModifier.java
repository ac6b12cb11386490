/*
 * Feeds each touch event to an Android ScaleGestureDetector that is built on attach with this as
 * its listener, ORing the detector's result into the event's handled flag. onTouch therefore needs
 * the modifier attached. Detaching drops the detector and does its own surface and service
 * cleanup.
 */
package chart.gesture;

import android.view.ScaleGestureDetector;

import chart.services.ServiceLocator;
import touch.TouchEvent;

public abstract class ScaleGestureModifier extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener {
    public ScaleGestureDetector scaleDetector;

    @Override
    public final void onTouch(TouchEvent touchEvent) {
        touchEvent.handled |= this.scaleDetector.onTouchEvent(touchEvent.motion);
    }

    @Override
    public final void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);
        this.scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public final void detachServices() {
        this.scaleDetector = null;
        super.surface = null;
        this.services.detachServices();
    }
}
