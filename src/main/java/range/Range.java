/*
 * Contract for a mutable interval of comparable values with a value converter. It has listener and
 * visitor registration, setters for the bounds, and pan, translate and scale operations. A range
 * can be copied, cloned and queried as a RangeQuery.
 */
package range;

import axis.RangeQuery;
import converter.ValueConverter;

public interface Range<T extends Comparable<T>> extends Cloneable, RangeQuery {

  ValueConverter<T> getConverter();

  boolean isFinite();

  boolean isZeroSpan();

  boolean isNonNegative();

  boolean isDefined();

  void visitValues(RangeVisitor<T> visitor);

  void visit(RangeVisitor<T> visitor);

  void addListener(RangeVisitor<T> visitor);

  void removeListener(RangeVisitor<T> visitor);

  void addVisitor(RangeVisitor<T> visitor);

  void removeVisitor(RangeVisitor<T> visitor);

  void update(T min, T max);

  void coerce(Range<T> range, RangeMode mode);

  T getLength();

  boolean hasMinimum();

  boolean hasMaximum();

  boolean isEmpty();

  Range<T> copy();

  void copyFrom(Range<T> range);

  void set(Range<T> range);

  void setRange(Range<T> range);

  void setWith(Range<T> range, RangeMode options);

  void clipTo(Range<T> range);

  void setMinMax(T min, T max);

  void setMinMaxRaw(T min, T max);

  void setMinMaxDouble(double min, double max);

  void setMin(T min);

  T getMin();

  void setMax(T max);

  T getMax();

  /**
   * The ends as doubles; for DateRange these are epoch milliseconds.
   */
  double getMinValue();

  double getMaxValue();

  void translate(double add, double subtract);

  void pan(double min, double max);

  /**
   * Each range shown here moves the minimum down by negativePan and the maximum up by positivePan,
   * each multiplied by the span.
   */
  void scale(double negativePan, double positivePan);

  void scaleInto(double negativePan, double positivePan, Range<T> dest);

  T getSpan();
}
