/*
 * Interpolates the axis' visible range from the start bounds to the end bounds on each frame of a
 * decelerating 0-to-1 animator. The four bounds must be set before starting it; attach takes the
 * axis from the service locator, and detach cancels the animation and drops the axis.
 */
package app.chart.anim;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import app.chart.Axis;
import chart.services.ServiceLocator;
import range.Range;

/**
 * Moves the axis' visible range from the start to the end bounds over the animator's duration.
 */
public final class RangeAnimator implements ZoomAnimator, ValueAnimator.AnimatorUpdateListener {
    public final ValueAnimator animator;
    public Axis axis;
    public boolean enabled;
    public boolean animating;
    public Comparable startMin;
    public Comparable startMax;
    public Comparable endMin;
    public Comparable endMax;

    public RangeAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        // Each frame of the animator calls onAnimationUpdate, which moves the range.
        animator.addUpdateListener(this);
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }

    @Override
    public void attach(ServiceLocator services) {
        axis = services.getService(Axis.class);
        enabled = true;
    }

    @Override
    public void detach() {
        animator.cancel();
        enabled = false;
        axis = null;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Axis axis = this.axis;
        if (axis == null) {
            return;
        }
        float fraction = valueAnimator.getAnimatedFraction();
        // Linear blend by the eased fraction: startMin 0 and endMin 10 at fraction 0.3 give min 3.
        double min = toDouble(startMin) + (toDouble(endMin) - toDouble(startMin)) * fraction;
        double max = toDouble(startMax) + (toDouble(endMax) - toDouble(startMax)) * fraction;
        animating = fraction < 1f;
        Range range = axis.getVisibleRange();
        range.setMinMaxDouble(min, max);
    }

    private static double toDouble(Comparable value) {
        // Dates become epoch milliseconds; any other bound must be a non-null Number, or the cast
        // or unboxing throws.
        return value instanceof java.util.Date ? ((java.util.Date) value).getTime() : ((Number) value).doubleValue();
    }
}
