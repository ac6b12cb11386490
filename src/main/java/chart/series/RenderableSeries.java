package chart.series;

import app.chart.Axis;
import app.paint.Renderable;
import chart.render.RenderCallback;
import chart.render.RenderLogger;
import data.series.SeriesData;
import threading.ChartLock;

/**
 * A series drawn on the surface over one X and one Y axis (named by their ids).
 */
public interface RenderableSeries extends Renderable, RenderCallback {
    boolean isVisible();

    ChartLock getLock();

    /**
     * The id of the X axis the series is drawn on.
     */
    String getLabel();

    /**
     * The id of the Y axis the series is drawn on.
     */
    String getTitle();

    SeriesData getDataSeries();

    /**
     * Computes the series' pixel data for the measured axes.
     */
    void render(Axis xAxis, Axis yAxis, RenderLogger logger);

    /**
     * Deferred series are drawn after all others.
     */
    boolean isDeferred();
}
