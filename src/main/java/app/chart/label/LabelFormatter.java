package app.chart.label;

import app.chart.AxisCore;

/**
 * Formats axis coordinates. updatePatterns reads its pattern settings from the axis.
 */
public interface LabelFormatter<T extends AxisCore> {
  CharSequence formatDate(final double coordinateDate);

  void updatePatterns(final T axis);

  CharSequence formatTime(final double coordinateTime);
}
