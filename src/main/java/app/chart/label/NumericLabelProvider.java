/*
 * Label provider for ScaledAxis axes whose formatter switches number formats with the axis scale
 * type.
 */
package app.chart.label;

import app.chart.ScaledAxis;

public final class NumericLabelProvider extends LockedLabelProvider<ScaledAxis> {
  public NumericLabelProvider() {
    super(ScaledAxis.class, new FormatSwitchProvider());
  }
}
