/*
 * Zooms chart axes with a two-finger pinch. onScale turns the detector's span changes into a zoom
 * vector, then applies it through scaleAxes to the X axes, the Y axes or both, as directions
 * selects. scaleAxes splits each axis's zoom between its low and high ends according to where the
 * focus sits along that axis. focus and scratch are reused across gesture callbacks, and scratch
 * keeps its last value when an event reports no time delta.
 */
package chart.gesture;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.chart.Axis;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import core.SurfaceSize;

public final class PinchZoomModifier extends ScaleGestureModifier {
    public static final class ZoomScratch extends ZoomVector { }

    public abstract static class ZoomVector {
        public double dx;
        public double dy;
    }

    public final PointF focus = new PointF();
    public final float zoomFactor = 2.0f;
    // 1 = X axes, 2 = Y axes, 3 = both
    public final int directions = 3;
    public final ZoomScratch scratch = new ZoomScratch();

    /**
     * Example: scaleX 0.1 with zoomFactor 2 gives scale 0.2. On a 400 px horizontal axis with
     * focus x 100, ratio is 0.25, so low is 0.05 and high is 0.15, and a non-reversed axis gets
     * zoomBy(0.05, 0.15).
     */
    public final void scaleAxes(double scaleX, double scaleY, PointF point, List axes) {
        Iterator iterator = axes.iterator();

        while (iterator.hasNext()) {
            Axis axis = (Axis) iterator.next();

            boolean horizontal = axis.isHorizontal();

            double scale = (horizontal ? scaleX : scaleY) * this.zoomFactor;

            double scaleLow, scaleHigh;

            int length = horizontal ? axis.getLayoutWidth() : axis.getLayoutHeight();

            // For a GONE axis, the surface's width or height is used instead of the axis's layout
            // size, provided a surface is set.
            if (axis.getVisibility() == View.GONE) {
                SurfaceSize size = this.surface;

                if (size != null) {
                    length = horizontal ? size.getWidth() : size.getHeight();
                }
            }

            // Vertical positions are measured up from the bottom, which is why a vertical axis
            // swaps its ends when it is not reversed.
            float pos = horizontal ? point.x : (length - point.y);

            boolean reversed = (horizontal && axis.isReversed()) || (!horizontal && !axis.isReversed());

            // A zero length gives ratio 0, which puts the whole zoom in the high term before any
            // swap instead of dividing by zero.
            float ratio = length == 0 ? 0.0f : pos / length;

            double low = ratio * scale;

            double high = (1.0f - ratio) * scale;

            if (reversed) {
                scaleHigh = low;
                scaleLow = high;
            } else {
                scaleHigh = high;
                scaleLow = low;
            }

            axis.zoomBy(scaleLow, scaleHigh);
        }
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        PointF focus = this.focus;

        focus.set(detector.getFocusX(), detector.getFocusY());

        ZoomScratch scratch = this.scratch;

        long deltaTime = detector.getTimeDelta();

        // Example: a scale factor of 0.9 gives factor 0.1. Span changes of 30 and 40 over 10 ms
        // give velocities 3 and 4 and magnitude 5, so dx is 0.06 and dy is 0.08.
        if (deltaTime != 0) {
            float factor = 1.0f - detector.getScaleFactor();

            float currentSpan = detector.getCurrentSpanX();
            float previousSpan = detector.getPreviousSpanX();
            float spacingX = Math.abs(currentSpan - previousSpan);

            currentSpan = detector.getCurrentSpanY();
            previousSpan = detector.getPreviousSpanY();
            float spacingY = Math.abs(currentSpan - previousSpan);

            double velocityX = spacingX / deltaTime;
            double velocityY = spacingY / deltaTime;

            double magnitude = Math.hypot(velocityX, velocityY);

            double scale = magnitude == 0 ? 0.0 : factor / magnitude;

            scratch.dx = velocityX * scale;
            scratch.dy = velocityY * scale;
        }

        // When the time delta is zero, the values stored by the previous event are reused.
        double dx = scratch.dx;
        double dy = scratch.dy;

        int directions = this.directions;

        if (directions == 1 || directions == 3) {
            this.scaleAxes(dx, dy, focus, this.getXAxes());
        }

        if (directions == 2 || directions == 3) {
            this.scaleAxes(dx, dy, focus, this.services.attached ? this.surface.getYAxes() : Collections.emptyList());
        }
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        this.focus.set(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
