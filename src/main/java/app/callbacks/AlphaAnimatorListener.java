/*
 * Makes a view blink from animator updates, with a kind code choosing the behaviour. Kind 0 casts
 * target to Fragment_Flash and sets its binding.second view to fully hidden or fully visible from
 * the animated float. Any other kind does nothing.
 */
package app.callbacks;

import android.animation.ValueAnimator;

import com.dradeto.eracingbattery.navfragments.flash.Fragment_Flash;

public final class AlphaAnimatorListener
implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0: {
                Fragment_Flash fragmentFlash = (Fragment_Flash)this.target;
                // getAnimatedValue is cast to Float, so the animator must produce floats; an
                // int-valued animator would throw ClassCastException here.
                float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                // blink: fully hidden below the threshold, fully visible above it
                fragmentFlash.binding.second.setAlpha(f < 0.3f ? 0.0f : 1.0f);
                return;
            }
        }
    }
}
