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
   * Visible ranges wider than one day use the date label pattern.
   */
  public static final double RANGE_THRESHOLD = AppUtils.daysToMillis(1.0);

  /**
   * Upper bound for formatted millis. Larger values are clamped to it.
   */
  private static final long MAX_DATE_MILLIS = 315555177599999L;

  public final ValueHolder timeFormat;
  public final ValueHolder dateFormat;

  public DateTimeLabelFormatter() {
    // Both start with the same pattern, which updatePatterns replaces.
    this.timeFormat = new ValueHolder(8, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
    this.dateFormat = new ValueHolder(8, new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
  }

  @Override
  public final CharSequence formatDate(final double coordinateDate) {
    final long millis = (long) coordinateDate;
    // Negative millis become 0 and the cast drops fractions, so -5.7 and 0.9 both format as the
    // epoch.
    final Date date = new Date(millis < 0 ? 0L : Math.min(millis, MAX_DATE_MILLIS));
    // SimpleDateFormat is not thread-safe, so each use locks its own instance.
    synchronized (dateFormat.value) {
      return ((SimpleDateFormat) dateFormat.value).format(date);
    }
  }

  @Override
  public final void updatePatterns(final AxisCore axis) {
    // Fails with ClassCastException unless the axis also implements LabelProvider.
    final LabelProvider provider = (LabelProvider) axis;

    String label;

    final Range range = provider.getVisibleRange();
    if (range.getMaxValue() - range.getMinValue() > RANGE_THRESHOLD) {
      label = provider.getDateLabel();
      if (AppSettings.isNullOrEmpty(label)) {
        label = "dd MMM yyyy";
      }
    } else {
      label = provider.getLabel();
      if (AppSettings.isNullOrEmpty(label)) {
        label = "HH:mm:ss";
      }
    }

    // dateFormat takes the cursor pattern and falls back to the axis pattern chosen above.
    String date = provider.getCursorLabel();
    if (AppSettings.isNullOrEmpty(date)) {
      date = label;
    }

    synchronized (timeFormat.value) {
      ((SimpleDateFormat) timeFormat.value).applyPattern(label);
    }
    synchronized (dateFormat.value) {
      ((SimpleDateFormat) dateFormat.value).applyPattern(date);
    }
  }

  @Override
  public final CharSequence formatTime(final double coordinateDate) {
    final long millis = (long) coordinateDate;
    final Date date = new Date(millis < 0 ? 0L : Math.min(millis, MAX_DATE_MILLIS));
    synchronized (timeFormat.value) {
      return ((SimpleDateFormat) timeFormat.value).format(date);
    }
  }
}
