/*
 * A Date range whose numeric views are epoch milliseconds; scale grows or shrinks it by multiples
 * of its span.
 */
package range;

import app.ui.support.CalendarAxis;

import com.google.android.gms.internal.measurement.SharedHelpers;

import converter.ValueConverters;

import java.util.Date;

public final class DateRange extends BaseRange<Date> {
  public DateRange() {
    // With no arguments, both ends are CalendarAxis.MaxDate, which gives a zero span.
    this(CalendarAxis.MaxDate, CalendarAxis.MaxDate);
  }

  public DateRange(Date min, Date max) {
    super(min, max, ValueConverters.dateConverter);
  }

  public DateRange(BaseRange<Date> v) {
    super(v.minimum, v.maximum, ValueConverters.dateConverter);
  }

  @Override
  public Range<Date> copy() {
    return new DateRange(this);
  }

  @Override
  public void scale(double negativePan, double positivePan) {
    // Does nothing unless both ends pass SharedHelpers.isValidDate.
    if (SharedHelpers.isValidDate(minimum) && SharedHelpers.isValidDate(maximum)) {
      long span = getSpan().getTime();
      boolean zeroSpan = isZeroSpan();
      // Example: min 1000, max 3000, pans 0.1 and 0.2 give span 2000, so min 800 and max 3400.
      // With a zero span, each end moves by a fraction of its own epoch value instead.
      long max = (long) (maximum.getTime() + (positivePan * (zeroSpan ? maximum.getTime() : span)));
      long min = (long) (minimum.getTime() - (negativePan * (zeroSpan ? minimum.getTime() : span)));
      // Upper limit for the new maximum, in epoch milliseconds.
      if (max <= SharedHelpers.MAX_DATE_MILLIS && min >= 0) {
        // Negative pans can make the ends cross, and they are then swapped; equal ends take the
        // else branch and give a zero span.
        if (max > min) {
          setMinMax(new Date(min), new Date(max));
        } else {
          setMinMax(new Date(max), new Date(min));
        }
      }
    }
  }

  @Override
  public double getMinValue() {
    return minimum.getTime();
  }

  @Override
  public double getMaxValue() {
    return maximum.getTime();
  }

  @Override
  public Object clone() {
    return new DateRange(this);
  }
}
