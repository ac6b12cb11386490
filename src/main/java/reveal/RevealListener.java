package reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards the animation start and end to the widget so it can update its reveal state.
 */
public final class RevealListener extends AnimatorListenerAdapter {
    public final RevealWidget revealer;

    public RevealListener(RevealWidget widget) {
        this.revealer = widget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.revealer.onRevealAnimationEnd();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        this.revealer.onRevealAnimationStart();
    }
}
