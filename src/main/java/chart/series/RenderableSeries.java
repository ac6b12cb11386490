package chart.series;

import android.content.Context;

import app.chart.Axis;
import app.chart.hittest.HitTestModifierFactoryBase;
import app.chart.model.SeriesModel;
import app.chart.render.ChartSeries;
import app.paint.Renderable;
import chart.render.RenderCallback;
import chart.render.RenderLogger;
import data.series.SeriesData;
import range.Range;
import threading.ChartLock;

/**
 * A series drawn on the surface over one X and one Y axis (named by their ids).
 */
public interface RenderableSeries extends Renderable, RenderCallback, ChartSeries {
    boolean isVisible();

    ChartLock getLock();

    /**
     * The id of the X axis the series is drawn on.
     */
    String getXAxisId();

    /**
     * The id of the Y axis the series is drawn on.
     */
    String getYAxisId();

    SeriesData getDataSeries();

    /**
     * Computes the series' pixel data for the measured axes.
     */
    void render(Axis xAxis, Axis yAxis, RenderLogger logger);

    /**
     * Deferred series are drawn after all others.
     */
    boolean isDeferred();

    // The hit-test and tooltip side.

    /**
     * The series' colour (the tooltip's and marker's colour).
     */
    int getSeriesColor();

    /**
     * Pixel data of the last render pass.
     */
    SeriesModel getModel();

    Range getXRange();

    void clearSelection();

    /**
     * Taken by the rollover in its default mode (visible series).
     */
    boolean isSelectable();

    /**
     * True while the series is selected.
     */
    boolean isSelected();

    /**
     * True while the series has data to hit.
     */
    boolean hasDataSeries();

    /**
     * Makes the series' tooltip info and view (set by setTooltipProvider).
     */
    HitTestModifierFactoryBase getHitTestFactory();

    Context getContext();
}
