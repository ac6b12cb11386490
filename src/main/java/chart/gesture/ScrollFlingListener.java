/*
 * Scrolls chart axes while a finger drags, and keeps scrolling after a fling using an Android
 * Scroller. onDown stops any running fling and records whether scrolling may proceed. onScroll
 * passes the drag distances straight to scrollAxes. onFling starts the Scroller, and each later
 * setAnnotationSurface call advances it and scrolls by the step from the last stored position. The
 * Scroller exists only between attachServices and detachServices.
 */
package chart.gesture;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.Collections;

import app.chart.Axis;
import app.chart.clip.ClipMode;
import app.chart.clip.RangeMode;
import app.chart.surface.ChartSurface;
import chart.render.ObjectWrapper;
import app.framework.SurfaceGuard;
import chart.services.ServiceLocator;

// the class to handle finger movement in order to scroll chart axes
public final class ScrollFlingListener extends GestureModifier {
    public final boolean autoRelease;
    public int direction = 3;
    /**
     * X axes use the primary clip and range; Y axes use the secondary pair, which copies them.
     */
    public final ClipMode primaryClip = ClipMode.None;
    public final ClipMode secondaryClip = primaryClip;
    public final RangeMode primaryRange = RangeMode.MaximumRange;
    public final RangeMode secondaryRange = primaryRange;
    /**
     * Set by onDown; onScroll and onFling do nothing while it is false.
     */
    public boolean canScroll;
    public Scroller scroller;
    /**
     * Last Scroller position, so each fling step scrolls only by the change since the previous
     * one.
     */
    public int lastScrollX;
    public int lastScrollY;

    public ScrollFlingListener() {
        autoRelease = true;
    }

    @Override
    public void setAnnotationSurface(final ObjectWrapper value) {
        // Steps are last minus current, the same sign as onScroll distances, e.g. last 100 and
        // current 80 scrolls by 20.
        if (scroller != null && scroller.computeScrollOffset())
        {
            final int currX = scroller.getCurrX();
            final int currY = scroller.getCurrY();
            scrollAxes(lastScrollX - currX, lastScrollY - currY);
            lastScrollX = currX;
            lastScrollY = currY;
        }
    }

    public void scrollAxes(final float dx, final float dy) {
        final ChartSurface surface = this.surface;

        // Released in finally, so the early return for direction 1 and any exception still release
        // it.
        final SurfaceGuard guard = surface.createSuspender();
        try {
            // Direction 2 skips the primary axes and direction 1 skips the Y axes. The default, 3,
            // scrolls both.
            if (direction != 2) {
                Axis axis, primaryAxis = getPrimaryAxis();
                boolean horizontal, primaryHorizontal = primaryAxis.isHorizontalAxis();
                // X axes whose orientation differs from the primary axis are skipped; the others
                // scroll by the negated delta.
                for (Object o : getXAxes()) {
                    axis = (Axis) o;
                    if ((horizontal = axis.isHorizontalAxis()) != primaryHorizontal)
                        continue;

                    axis.scrollWithin(horizontal ? -dx : -dy, primaryClip, primaryRange);
                }
            }

            if (direction == 1) {
                if (autoRelease)
                    surface.refreshChart();

                return;
            }

            // Y axes are read only while services are attached and scroll by the delta without
            // negation, unlike the X axes.
            for (Axis axis : services.attached ? this.surface.getYAxes() : Collections.<Axis>emptyList()) {
                axis.scrollWithin(axis.isHorizontalAxis() ? dx : dy, secondaryClip, secondaryRange);
            }
        } finally {
            guard.release();
        }
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Stops any fling in progress so a new touch halts the motion; this needs the Scroller
        // created in attachServices.
        scroller.forceFinished(true);
        return canScroll = surface != null && touchEvent.active;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!canScroll)
            return false;

        // The fling starts at the first event's position, with integer-wide bounds so it is never
        // clamped.
        final int startX = Math.round(e1.getX());
        final int startY = Math.round(e1.getY());
        final int minY = Integer.MIN_VALUE;
        final int maxY = Integer.MAX_VALUE;

        scroller.fling(
                startX,
                startY,
                Math.round(velocityX),
                Math.round(velocityY),
                minY,
                maxY,
                minY,
                maxY);

        if (scroller.computeScrollOffset()) {
            // The start position is stored so the first step in setAnnotationSurface is measured
            // from it.
            lastScrollX = scroller.getStartX();
            lastScrollY = scroller.getStartY();
            return true;
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!canScroll)
            return false;

        scrollAxes(distanceX, distanceY);
        return true;
    }

    @Override
    public void attachServices(ServiceLocator services) {
        super.attachServices(services);

        scroller = new Scroller(surface.getContext(), new DecelerateInterpolator());
    }

    @Override
    public void detachServices() {
        super.detachServices();
        // setAnnotationSurface checks for null, so frames after detaching do nothing.
        scroller = null;
    }
}
