/*
 * Listens to a reveal animation: it builds the widget's circular-reveal cache when the animation
 * starts and destroys it when the animation ends.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget revealer;

    public RevealListener(CircularRevealWidget widget) {
        this.revealer = widget;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Paired with the build in onAnimationStart, so the cache exists only while the animation
        // runs.
        this.revealer.destroyCircularRevealCache();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.revealer.buildCircularRevealCache();
    }
}
