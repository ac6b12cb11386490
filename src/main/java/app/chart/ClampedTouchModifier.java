package app.chart;

import android.graphics.PointF;
import android.view.MotionEvent;

import chart.gesture.PaintModifier;
import touch.TouchEvent;

/**
 * Keeps touch and move y-coordinates 5 px inside the surface's vertical bounds.
 */
public final class ClampedTouchModifier extends PaintModifier {
    public int surfaceHeight;
    @Override public final void onStart() { reset(); }

    @Override public final void onPreviewTouch(final TouchEvent event) { event.handled = true; }

    @Override public final boolean handleTouchDown(final TouchEvent event) {
        // Height is read on each touch-down. Later events use the value from the latest
        // down, which is 0 before the first one.
        surfaceHeight = getModifierSurface().getHeight();
        return processTouch(event, downDelegate);
    }

    // Keeps the touch point inside the vertical bounds of the surface
    @Override public final void onTouch(final TouchEvent event) {
        event.handled = true;

        // With height 600, y = -3 becomes 5, y = 650 becomes 595, and y = 300 is unchanged.
        float y = event.motion.getY() <= 0.0f ? 5.0F : event.motion.getY();
        if (event.motion.getY() >= surfaceHeight) {
            y = surfaceHeight - 5;
        }

        event.motion.setLocation(event.motion.getX(), y);
        // The lift is not passed on to the base handler.
        if (event.motion.getAction() != MotionEvent.ACTION_UP) super.onTouch(event);
    }

    @Override public final void onTargetTouchDown(final PointF point) { super.onTargetTouchDown(point); }

    @Override public final void onTargetTouchMove(final PointF point) {
        float y = point.y <= 0.0f ? 5.0F : point.y;
        if (point.y >= surfaceHeight) {
            y = surfaceHeight - 5;
        }

        point.y = y;
        super.onTargetTouchMove(point);
    }

    @Override public final void onTargetTouchUp(final PointF point) { super.onTargetTouchUp(point); }

    @Override public final void computePoint(final PointF point, final TouchEvent event) {
        if (event.motion.getAction() != MotionEvent.ACTION_UP) super.computePoint(point, event);
    }
}
