/*
 * Holds either Integer or Short ends in one class. The mode field selects the boxed type, the
 * converter, and the branch taken in isNonNegative and scale. Each constructor fixes the mode, and
 * copy and clone keep it.
 */
package range;

import converter.ValueConverters;

/**
 * A numeric range holding {@link Integer} values in mode 0 and {@link Short} values in mode 1.
 */
public final class IntShortRange extends NumericRange {
  public int mode;

  public IntShortRange(int mode) {
    super(mode != 1 ? (Number) 0 : (Number) (short) 0,
        mode != 1 ? (Number) 0 : (Number) (short) 0,
        mode != 1 ? ValueConverters.integerConverter : ValueConverters.shortConverter);
    // Any mode other than 1 is stored as 0, the integer mode.
    this.mode = mode != 1 ? 0 : 1;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public IntShortRange(Integer min, Integer max) {
    super(min, max, ValueConverters.integerConverter);
    mode = 0;
  }

  @Override
  public Range copy() {
    switch (mode) {
      case 0:
        return new IntShortRange(this);
      default:
        return new IntShortRange(this, 0);
    }
  }

  public IntShortRange(Short min, Short max) {
    super(min, max, ValueConverters.shortConverter);
    mode = 1;
  }

  public IntShortRange(IntShortRange v) {
    super(v, ValueConverters.integerConverter);
    mode = 0;
  }

  /**
   * i is not read; the extra parameter only tells this constructor apart from the integer copy.
   */
  public IntShortRange(IntShortRange v, int i) {
    super(v, ValueConverters.shortConverter);
    mode = 1;
  }

  @Override
  public boolean isNonNegative() {
    switch (mode) {
      case 0:
        // In integer mode both ends must also be at least zero on top of the base check; short
        // mode uses the base check alone.
        return super.isNonNegative()
            && ((Integer) minimum).intValue() >= 0
            && ((Integer) maximum).intValue() >= 0;
      default:
        return super.isNonNegative();
    }
  }

  @Override
  public void scale(double negativePan, double positivePan) {
    switch (mode) {
      case 0: {
        int span = (Integer) getSpan();
        boolean zeroSpan = isZeroSpan();
        // The cast truncates toward zero. Example: min 0, max 5, pans 0.3 give span 5 and an
        // offset of 1 (1.5 truncated), so 0..5 becomes -1..6.
        int min = ((Integer) minimum).intValue() - (int) (negativePan * (zeroSpan ? ((Integer) minimum).intValue() : span));
        int max = ((Integer) maximum).intValue() + (int) (positivePan * (zeroSpan ? ((Integer) maximum).intValue() : span));
        // Negative pans can cross the ends, so they are swapped to keep min below max.
        if (min >= max) {
          int tmp = max;
          max = min;
          min = tmp;
        }
        setMinMax(min, max);
        return;
      }
      default: {
        short span = (Short) getSpan();
        // The short branch computes in double and narrows through int to short, so a result above
        // 32767 wraps. Example: min 10, max 20, pans 0.25 give span 10, so min 7 (7.5 truncated)
        // and max 22 (22.5 truncated).
        short min = (short) (int) (((Short) minimum).shortValue()
            - (span == 0 ? (double) ((Short) minimum).shortValue() : span) * negativePan);
        short max = (short) (int) ((span == 0 ? (double) ((Short) maximum).shortValue() : span) * positivePan
            + ((Short) maximum).shortValue());
        setMinMax(min, max);
        return;
      }
    }
  }
}
