package app.chart.label;

import app.chart.ScaleType;

import charts.Charts;
import formatting.DecimalLabelFormatter;

public final class FormatSwitchProvider extends DelegatingLabelProvider {
  @Override
  public final DecimalLabelFormatter createProvider(final ScaleType scaleType) {
    // Normalized gets the x10 form and E keeps the e. Other types use a plain
    // decimal format.
    switch (scaleType) {
      default:
        return new DecimalLabelFormatter(5, 0);
      case Normalized:
        return new ScientificLabelFormatter<>(true);
      case E:
        return new ScientificLabelFormatter<>(false);
    }
  }

  /**
   * Tick providers are the axis' own tools; this formatter makes none.
   */
  @Override
  public final Charts.Builder createTickProvider() {
    throw new UnsupportedOperationException("A label formatter does not create tick providers");
  }
}
