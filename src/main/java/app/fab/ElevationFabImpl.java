/*
 * FloatingActionButtonImpl variant that drives elevation through a platform StateListAnimator: the
 * overrides l, g, m and i do nothing, and j builds one animator holding an elevation and
 * translationZ set for each of the state sets C to H and installs it on q. The padding in f and
 * the check in shouldAnimateElevation depend on the same two conditions: the delegate's w flag, or
 * b with a negative size dimension.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class ElevationFabImpl extends FloatingActionButtonImpl {
  /**
   * Last StateListAnimator installed by j; it is null until then, so the first j call rebuilds
   * only if q reports no animator either.
   */
  public StateListAnimator stateAnimator;

  public ElevationFabImpl(FloatingActionButton floatingActionButton, FloatingActionButton.ShadowDelegateImpl shadowViewDelegate) {
    super(floatingActionButton, shadowViewDelegate);
  }

  @Override
  public final void l() {
    // Noop
  }

  @Override
  public final void g() {
    // Noop
  }

  @Override
  public final void f(Rect rect) {
    if (((FloatingActionButton.ShadowDelegateImpl) r).this$0.w) {
      super.f(rect);
    } else if (b && q.getSizeDimension() < 0) {
      int padding = (0 - q.getSizeDimension()) / 2;
      rect.set(padding, padding, padding, padding);
    } else {
      // In every other case there is no padding.
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public final void m() {
    // Noop
  }

  @Override
  public final void h() {
    n();
    throw null;
  }

  @Override
  public final void j(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
    // Rebuilt only while the view still holds the animator set here last
    if (q.getStateListAnimator() == stateAnimator) {
      StateListAnimator animator = new StateListAnimator();

      // C uses the pressed translationZ, while D, E and F below use the hovered/focused one.
      AnimatorSet set = createElevationAnimator(elevation, pressedTranslationZ);
      animator.addState(FloatingActionButtonImpl.C, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FloatingActionButtonImpl.D, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FloatingActionButtonImpl.E, set);

      set = createElevationAnimator(elevation, hoveredFocusedTranslationZ);
      animator.addState(FloatingActionButtonImpl.F, set);

      // For G, elevation is applied at once and translationZ then animates to 0 over 100 ms,
      // played one after the other instead of together.
      set = new AnimatorSet();
      ArrayList<Animator> animatorCollection = new ArrayList<>();
      animatorCollection.add(ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0));

      animatorCollection.add(
          ObjectAnimator.ofFloat(
              q, View.TRANSLATION_Z, 0).setDuration(100));

      set.playSequentially(animatorCollection.toArray(new Animator[0]));
      set.setInterpolator(FloatingActionButtonImpl.x);
      animator.addState(FloatingActionButtonImpl.G, set);

      // H drops both elevation and translationZ to 0.
      set = createElevationAnimator(0, 0);
      animator.addState(FloatingActionButtonImpl.H, set);

      // Keeping this reference lets the next j call recognize its own animator and rebuild it with
      // new values.
      stateAnimator = animator;
      q.setStateListAnimator(animator);
    }

    if (shouldAnimateElevation()) {
      h();
    }
  }

  @Override
  public final void i(int[] stateSet) {
    // Noop
  }

  /**
   * Elevation is applied instantly with a 0 ms duration while translationZ animates over 100 ms at
   * the same time, both using interpolator x.
   */
  public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
    AnimatorSet set = new AnimatorSet();

    set.play(
            ObjectAnimator.ofFloat(
                q, "elevation", elevation).setDuration(0))
        .with(
            ObjectAnimator.ofFloat(
                q, View.TRANSLATION_Z, translationZ)
                .setDuration(100));
    set.setInterpolator(FloatingActionButtonImpl.x);
    return set;
  }

  @Override
  public final float e() {
    return q.getElevation();
  }

  public final boolean shouldAnimateElevation() {
    return ((FloatingActionButton.ShadowDelegateImpl) r).this$0.w || (b && q.getSizeDimension() < 0);
  }
}
