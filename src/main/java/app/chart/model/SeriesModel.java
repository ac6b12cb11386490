package app.chart.model;

import app.chart.axis.AxisScale;

/**
 * What a series' render pass computed: the axis mappings it drew with.
 */
public abstract class SeriesModel {
    public AxisScale xAxis;
    public AxisScale yAxis;

    public final AxisScale getXAxis() {
        return xAxis;
    }
}
