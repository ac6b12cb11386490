/*
 * Turns millisecond values into date or time text with two SimpleDateFormat instances, one for
 * axis labels and one for the cursor. updatePatterns picks the label pattern from the visible
 * range span and then the cursor pattern, and the format methods use whichever patterns were
 * applied last. Each SimpleDateFormat is locked on itself both while its pattern changes and while
 * it formats.
 */
package app.chart.label;

import app.chart.AxisCore;
import app.chart.LabelProvider;
import app.ui.util.AppUtils;

import holder.ValueHolder;

import range.Range;

import app.util.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateTimeLabelFormatter implements LabelFormatter {
  /**
   * Visible-range span, from AppUtils.daysToMillis(1.0), above which labels use the date pattern
   * instead of the time pattern.
   */
  public static final double RANGE_THRESHOLD = AppUtils.daysToMillis(1.0);

  /**
   * Upper bound that formatted millisecond values are clamped to.
   */
  private static final long MAX_DATE_MILLIS = 315555177599999L;

  public final ValueHolder labelFormat;
  public final ValueHolder cursorFormat;

  public DateTimeLabelFormatter() {
    this.labelFormat = new ValueHolder(8, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
    this.cursorFormat = new ValueHolder(8, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
  }

  @Override
  public final CharSequence formatCursorLabel(final double value) {
    final long millis = (long) value;
    // Negative values clamp to 0 and large ones to MAX_DATE_MILLIS; for example -5.0 formats as
    // the epoch, and the long cast drops fractional milliseconds, so 12.9 becomes 12.
    final Date date = new Date(millis < 0 ? 0L : Math.min(millis, MAX_DATE_MILLIS));
    // SimpleDateFormat is not thread-safe, so formatting is serialized on the instance;
    // updatePatterns takes the same monitor when applying a pattern.
    synchronized (cursorFormat.value) {
      return ((SimpleDateFormat) cursorFormat.value).format(date);
    }
  }

  @Override
  public final void updatePatterns(final AxisCore axis) {
    final LabelProvider provider = (LabelProvider) axis;

    String labelPattern;

    final Range range = provider.getVisibleRange();
    // A span exactly equal to RANGE_THRESHOLD is not greater, so it takes the time pattern.
    if (range.getMaxValue() - range.getMinValue() > RANGE_THRESHOLD) {
      labelPattern = provider.getDatePattern();
      // A null or empty axis date pattern falls back to the built-in one.
      if (AppSettings.isNullOrEmpty(labelPattern)) {
        labelPattern = "dd MMM yyyy";
      }
    } else {
      labelPattern = provider.getTimePattern();
      // A null or empty axis time pattern falls back to hours, minutes and seconds.
      if (AppSettings.isNullOrEmpty(labelPattern)) {
        labelPattern = "HH:mm:ss";
      }
    }

    // cursorFormat takes the cursor pattern and falls back to the axis pattern chosen above.
    String cursorPattern = provider.getCursorPattern();
    if (AppSettings.isNullOrEmpty(cursorPattern)) {
      cursorPattern = labelPattern;
    }

    // The two formats are locked separately, so a concurrent formatCursorLabel may still use the
    // old cursor pattern after the label pattern has already changed.
    synchronized (labelFormat.value) {
      ((SimpleDateFormat) labelFormat.value).applyPattern(labelPattern);
    }
    synchronized (cursorFormat.value) {
      ((SimpleDateFormat) cursorFormat.value).applyPattern(cursorPattern);
    }
  }

  @Override
  public final CharSequence formatLabel(final double value) {
    final long millis = (long) value;
    // Same clamping as formatCursorLabel, applied before the label format is used.
    final Date date = new Date(millis < 0 ? 0L : Math.min(millis, MAX_DATE_MILLIS));
    synchronized (labelFormat.value) {
      return ((SimpleDateFormat) labelFormat.value).format(date);
    }
  }
}
