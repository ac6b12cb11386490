/*
 * A Double range that scales around its span and replaces a collapse at zero with the range -1 to
 * 1.
 */
package range;

import com.google.android.gms.internal.measurement.SharedHelpers;

import converter.ValueConverters;

/**
 * Represents a {@link Double} {@link Range}
 */
public final class DoubleRange extends NumericRange<Double> {
  @Override
  public Object clone() {
    return new DoubleRange(this);
  }

  public DoubleRange() {
    this(0.0, 0.0);
  }

  public DoubleRange(Double min, Double max) {
    super(min, max, ValueConverters.doubleConverter);
  }

  public DoubleRange(DoubleRange v) {
    super(v, ValueConverters.doubleConverter);
  }

  @Override
  public boolean isZeroSpan() {
    return SharedHelpers.isZero(getSpan());
  }

  @Override
  public void scale(double negativePan, double positivePan) {
    double min, max;
    double span = getSpan();
    boolean zeroSpan = isZeroSpan();
    // Example: min 2, max 6, pans 0.5 and 0.25 give span 4, so min 0 and max 7. A zero span at 5
    // with pans of 0.1 gives 4.5 and 5.5.
    min = minimum - (negativePan * (zeroSpan ? minimum : span));
    max = maximum + (positivePan * (zeroSpan ? maximum : span));
    // Negative pans can cross the ends, so they are swapped to keep min below max.
    if (min >= max) {
      double tmp = max;
      max = min;
      min = tmp;
    }
    // A range at 0..0 cannot grow from its own values, so it becomes -1..1 instead of staying
    // empty.
    if (SharedHelpers.isZero(min - max) && SharedHelpers.isZero(min)) {
      min = -1;
      max = 1;
    }
    setMinMax(min, max);
  }

  @Override
  public Range<Double> copy() {
    return new DoubleRange(this);
  }
}
