/*
 * An Integer range that scales by whole-number offsets taken from its span.
 */
package range;

import converter.ValueConverters;

public final class IntegerRange extends NumericRange<Integer> {
  public IntegerRange() {
    super(0, 0, ValueConverters.integerConverter);
  }

  @Override
  public Object clone() {
    return new IntegerRange(this);
  }

  public IntegerRange(IntegerRange v) {
    super(v, ValueConverters.integerConverter);
  }

  @Override
  public void scale(double negativePan, double positivePan) {
    int span = getSpan().intValue();
    // The offset is truncated to int after multiplying, and a zero span uses the end values.
    // Example: 4..4 with pans 0.5 becomes 2..6.
    int min = minimum - (int) ((span == 0 ? minimum.intValue() : span) * negativePan);
    int max = maximum + (int) ((span == 0 ? maximum.intValue() : span) * positivePan);
    setMinMax(min, max);
  }

  @Override
  public Range<Integer> copy() {
    return new IntegerRange(this);
  }
}
