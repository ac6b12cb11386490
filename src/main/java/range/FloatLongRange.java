/*
 * Holds either Float or Long ends in one class. The mode field selects the boxed type, the
 * converter, and the branch taken in isZeroSpan and scale. Each constructor fixes the mode, and
 * copy and clone keep it.
 */
package range;

import com.google.android.gms.internal.measurement.SharedHelpers;

import converter.ValueConverters;

/**
 * A numeric range holding {@link Float} values in mode 0 and {@link Long} values in mode 1.
 */
public final class FloatLongRange extends NumericRange {
  public int mode;

  public FloatLongRange(int mode) {
    // Any mode other than 1 is stored as 0, so mode 5 gives a zero Float range.
    super(mode != 1 ? (Number) 0.0F : (Number) 0L,
        mode != 1 ? (Number) 0.0F : (Number) 0L,
        mode != 1 ? ValueConverters.floatConverter : ValueConverters.longConverter);
    this.mode = mode != 1 ? 0 : 1;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public FloatLongRange(Float min, Float max) {
    super(min, max, ValueConverters.floatConverter);
    mode = 0;
  }

  @Override
  public Range copy() {
    // The one-argument copy constructor builds a float-mode copy and the two-argument one a
    // long-mode copy, so copying keeps the mode.
    switch (mode) {
      case 0:
        return new FloatLongRange(this);
      default:
        return new FloatLongRange(this, 0);
    }
  }

  public FloatLongRange(Long min, Long max) {
    super(min, max, ValueConverters.longConverter);
    mode = 1;
  }

  public FloatLongRange(FloatLongRange v) {
    super(v, ValueConverters.floatConverter);
    mode = 0;
  }

  /**
   * i is not read; the extra parameter only tells this constructor apart from the float copy.
   */
  public FloatLongRange(FloatLongRange v, int i) {
    super(v, ValueConverters.longConverter);
    mode = 1;
  }

  @Override
  public boolean isZeroSpan() {
    switch (mode) {
      case 0:
        // Float mode tests the span with SharedHelpers.isZero, while long mode keeps the base check.
        return SharedHelpers.isZero(((Float) getSpan()).floatValue());
      default:
        return super.isZeroSpan();
    }
  }

  @Override
  public void scale(double negativePan, double positivePan) {
    switch (mode) {
      case 0: {
        Float span = (Float) getSpan();
        boolean zeroSpan = isZeroSpan();
        float min = (Float) minimum - (zeroSpan ? (Float) minimum : span) * (float) negativePan;
        float max = (zeroSpan ? (Float) maximum : span) * (float) positivePan + (Float) maximum;
        setMinMax(min, max);
        return;
      }
      default: {
        long span = (Long) getSpan();
        // The pan product is truncated to long: span 3 with pan 0.5 moves the end by 1, not 1.5.
        // Here a zero span means exactly 0L.
        long min = (Long) minimum - (long) ((span == 0L ? (Long) minimum : span) * negativePan);
        long max = (Long) maximum + (long) ((span == 0L ? (Long) maximum : span) * positivePan);
        setMinMax(min, max);
        return;
      }
    }
  }
}
