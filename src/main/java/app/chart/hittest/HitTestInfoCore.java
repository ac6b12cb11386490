/*
 * Base for per-series hit results: holds the owning series, fixed at construction, plus colour and
 * label fields that subclasses fill and reset.
 */
package app.chart.hittest;

import app.chart.render.ChartSeries;
import chart.render.Clearable;

public abstract class HitTestInfoCore<T extends ChartSeries> implements Clearable {
    public int seriesColor;

    public String label;

    public final T renderableSeries;

    public HitTestInfoCore(T renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    @Override abstract public void clear();
}
