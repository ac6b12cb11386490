package app.chart.render;

/**
 * A series shown on a chart surface.
 */
public interface ChartSeries {
}
