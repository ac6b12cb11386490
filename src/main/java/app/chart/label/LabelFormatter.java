/*
 * Formats axis label and cursor values after updatePatterns reads settings from an axis of type T.
 */
package app.chart.label;

import app.chart.AxisCore;

public interface LabelFormatter<T extends AxisCore> {
  CharSequence formatCursorLabel(final double value);

  void updatePatterns(final T axis);

  CharSequence formatLabel(final double value);
}
