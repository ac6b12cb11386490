/*
 * LabelFormatter that forwards all formatting to an inner formatter which the subclass builds per
 * axis scale type in createProvider. updatePatterns rebuilds that inner formatter when the axis
 * scale type changes, then passes the axis on so the inner formatter refreshes its own patterns.
 */
package app.chart.label;

import android.util.DisplayMetrics;

import app.chart.AxisCore;
import app.chart.ScaleType;
import app.chart.ScaledAxis;

import charts.Charts;

import formatting.DecimalLabelFormatter;

import render.ChartRenderer;

public abstract class DelegatingLabelProvider implements LabelFormatter {
  /**
   * Scale type the current formatter was made for; updatePatterns compares it by reference with
   * the axis value.
   */
  public Object scaleType;
  public Object formatter;

  public DelegatingLabelProvider() {
    final ScaleType scaleType = ScaleType.None;
    this.scaleType = scaleType;
    // Starts with the ScaleType.None formatter so formatting works before the first updatePatterns
    // call.
    this.formatter = createProvider(scaleType);
  }

  public abstract DecimalLabelFormatter createProvider(ScaleType scaleType);

  @Override
  public final CharSequence formatCursorLabel(final double value) {
    return ((LabelFormatter) formatter).formatCursorLabel(value);
  }

  public abstract Charts.Builder createTickProvider();

  public DelegatingLabelProvider(ChartRenderer renderer, DisplayMetrics metrics) {
    this.formatter = renderer;
    this.scaleType = metrics;
  }

  @Override
  public final void updatePatterns(final AxisCore axis) {
    final ScaledAxis provider = ((ScaledAxis) axis);
    final ScaleType scaleType = provider.getScaleType();
    // Example: a change from None to E creates one new formatter, and later calls that still
    // report E reuse it.
    if (this.scaleType != scaleType) {
      formatter = createProvider(scaleType);
      this.scaleType = scaleType;
    }
    ((LabelFormatter) formatter).updatePatterns(provider);
  }

  @Override
  public final CharSequence formatLabel(final double value) {
    return ((LabelFormatter) formatter).formatLabel(value);
  }
}
