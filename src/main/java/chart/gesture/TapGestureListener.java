/*
 * Starts an animated zoom to extents from one configured gesture: trigger 1 is single tap, 2
 * double tap, 3 long press and 4 fling. Each boolean handler returns true only when it started the
 * zoom.
 */
package chart.gesture;

import android.view.MotionEvent;

import app.chart.surface.SurfaceControl;

public final class TapGestureListener extends GestureModifier {
    /**
     * The default of 2 starts the zoom on double tap.
     */
    public int trigger = 2;
    /**
     * Selects the call: 3 is animateZoomExtents, 2 is animateZoomExtentsY, and anything else is
     * animateZoomExtentsX.
     */
    public int direction = 3;
    public final boolean animate;

    public TapGestureListener() {
        animate = true;
        enabled = true;
    }

    public final void animateZoom() {
        final SurfaceControl renderContext = surface;
        // Without a surface no zoom is started.
        if (renderContext == null)
            return;

        // With animate false the duration is 0.
        final long duration = animate ? 500 : 0;
        switch (direction) {
            case 3: {
                renderContext.animateZoomExtents(duration);
                break;
            }

            case 2: {
                renderContext.animateZoomExtentsY(duration);
                break;
            }

            default: {
                renderContext.animateZoomExtentsX(duration);
                break;
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean handled = false;
        if (trigger == 2) {
            animateZoom();
            handled = true;
        }

        return handled;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;
        if (trigger == 4) {
            animateZoom();
            handled = true;
        }

        return handled;
    }


    @Override
    public void onLongPress(MotionEvent event) {
        // onLongPress returns nothing, so it cannot report whether it started the zoom.
        if (trigger == 3)
            animateZoom();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean handled = false;
        if (trigger == 1) {
            animateZoom();
            handled = true;
        }

        return handled;
    }
}
