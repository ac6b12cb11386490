/*
 * Linear float interpolation for animators with small results forced to zero; for example fraction
 * 0.5 from 0 to 0.1 gives 0.05, which returns 0, and any negative result becomes 0 as well.
 */
package app.fab;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ClampedFloatEvaluator implements TypeEvaluator<Float> {
  public final FloatEvaluator floatEvaluator = new FloatEvaluator();

  @Override
  public final Float evaluate(float fraction, Float startValue, Float endValue) {
    float value = floatEvaluator.evaluate(fraction, startValue, endValue);
    // Values below 0.1 snap to zero
    return value < 0.1f ? 0f : value;
  }
}
