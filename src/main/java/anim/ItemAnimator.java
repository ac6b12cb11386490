/*
 * start stops any earlier blink first, then drives the new view's alpha from a repeating,
 * reversing linear animator that calls back into onAnimationUpdate. stop cancels that animator and
 * forgets the view.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Blinks one view: its alpha runs from 0 to 1 in 600 ms and back, until stop.
 */
public final class ItemAnimator implements ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public View target;

    public void start(final View view) {
        // Without this, the earlier animator would keep calling this listener and overwrite the
        // new view's alpha.
        stop();
        target = view;
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(600);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The view is left fully visible.
        if (target != null) {
            target.setAlpha(1.0f);
            target = null;
        }
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Before start or after stop, target is null, so a late update changes nothing.
        if (target != null) target.setAlpha((Float) animation.getAnimatedValue());
    }
}
