/*
 * Builds one AnimatorSet that plays two animations together. One is an ObjectAnimator that drives
 * the widget's circular-reveal property toward a RevealInfo at the given centre and end radius.
 * The other is the platform circular reveal on the same view.
 */
package reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimations {
    public static AnimatorSet createRevealAnimator(CircularRevealWidget widget, float centerX, float centerY, float endRadius) {
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(widget, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));
        // The caller must set a RevealInfo first; its current radius becomes the start radius of
        // the platform animation.
        CircularRevealWidget.RevealInfo revealInfo = widget.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        // The centre is truncated to int pixels, and the widget must also be a View or this cast
        // throws.
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) widget, (int) centerX, (int) centerY, revealInfo.radius, endRadius);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealAnimator, circularReveal);
        return animatorSet;
    }
}
