/*
 * Pre-draw hook that copies q's rotation into j of the given FloatingActionButtonImpl and calls m
 * only when the value changed; returning true lets every draw proceed.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final FloatingActionButtonImpl fab;

  public RotationPreDrawListener(FloatingActionButtonImpl fab) {
    this.fab = fab;
  }

  @Override
  public final boolean onPreDraw() {
    float currentRotation = this.fab.q.getRotation();
    if (fab.j != currentRotation) {
      this.fab.j = currentRotation;
      this.fab.m();
    }

    return true;
  }
}
