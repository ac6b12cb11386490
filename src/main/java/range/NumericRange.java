/*
 * Base for ranges of boxed numbers, which report both ends as doubles.
 */
package range;

import converter.ValueConverter;

public abstract class NumericRange<T extends Number & Comparable<T>> extends BaseRange<T> {
  public NumericRange(T min, T max, ValueConverter<T> converter) {
    super(min, max, converter);
  }

  public NumericRange(NumericRange<T> range, ValueConverter<T> converter) {
    super(range.minimum, range.maximum, converter);
  }

  /**
   * Final so that every numeric range reports its ends through doubleValue; a Long end beyond 2^53
   * loses precision.
   */
  @Override
  public final double getMinValue() {
    return minimum.doubleValue();
  }

  @Override
  public final double getMaxValue() {
    return maximum.doubleValue();
  }
}
