/*
 * Label provider pairing LabelProvider axes with a DateTimeLabelFormatter for date and time text.
 */
package app.chart.label;

import app.chart.LabelProvider;

public final class DateLabelProvider extends LockedLabelProvider<LabelProvider> {
  public DateLabelProvider() {
    super(LabelProvider.class, new DateTimeLabelFormatter());
  }
}
