package com.scichart.charting.visuals.renderableSeries;

import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

import app.chart.coords.CoordinateCalculator;
import app.chart.hittest.HitTestable;
import app.chart.hittest.PointHitTestBase;
import app.framework.DoubleProperty;
import app.paint.PaintCanvas;
import app.paint.PaintStyle;
import app.paint.RenderContext;
import app.paint.RenderScope;
import app.paint.StrokeStyle;
import app.renderdata.RenderPassData;
import app.visible.VisibleRange;
import chart.core.ChangeListener;
import chart.core.ObservableField;
import data.series.IndexableSeries;
import data.series.SeriesData;
import numerics.Rounding;
import range.IndexedRangeList;
import threading.ChartLock;

/**
 * Base of a column series. A render pass (draw) gathers the points of the visible x range
 * under the series' read lock (updateRenderPassData), maps them to pixels, measures
 * (measureRenderPass) and paints them (drawRenderPass).
 */
public abstract class BaseColumnSeries implements ChangeListener {
    /** The data of the current render pass. */
    public final RenderPassData renderPassData;
    /** Finds the drawn point nearest to a touch. */
    public final PointHitTestBase<?> hitTester;
    /** Tells whether a touch x lies within the series. */
    public final HitTestable xRangeHitTester;
    /** Width of a data point as a share of the spacing between points. */
    public final DoubleProperty dataPointWidth = new DoubleProperty(this, 0.7);
    /** The y value the columns run down to. */
    public final DoubleProperty zeroLineValue = new DoubleProperty(this, 0);
    /** Outline style. */
    public final ObservableField<StrokeStyle> strokeStyle = new ObservableField<>(this);
    /** Fill style. */
    public final ObservableField<PaintStyle> fillStyle = new ObservableField<>(this);
    /** Whether the fill paint spans the screen or each primitive. */
    public final ObservableField<RenderScope> fillScope = new ObservableField<>(this, RenderScope.PerScreen);
    public final NativePointResamplerFactory resamplerFactory = new NativePointResamplerFactory();
    public SeriesData dataSeries;
    /** Set by any change, cleared by the next render pass. */
    public boolean invalidated = true;

    public BaseColumnSeries(RenderPassData renderPassData, PointHitTestBase<?> hitTester, HitTestable xRangeHitTester) {
        this.renderPassData = renderPassData;
        this.hitTester = hitTester;
        this.xRangeHitTester = xRangeHitTester;
    }

    /**
     * Sets the data series.
     */
    public final void setDataSeries(SeriesData series) {
        this.dataSeries = series;
        onChanged();
    }

    @Override
    public void onChanged() {
        invalidated = true;
    }

    /**
     * One render pass over the points whose x lies in visibleRange (widened to the neighbouring
     * point on each side). Without a series or with no points nothing is drawn.
     */
    public final void draw(PaintCanvas canvas, RenderContext assets, VisibleRange visibleRange,
            CoordinateCalculator xCalculator, CoordinateCalculator yCalculator) {
        RenderPassData data = this.renderPassData;
        data.clear();
        data.xCalculator = xCalculator;
        data.yCalculator = yCalculator;
        SeriesData series = this.dataSeries;
        if (series == null) {
            return;
        }
        ChartLock lock = series.getLock();
        lock.readLock();
        try {
            IndexedRangeList xs = ((IndexableSeries) series).getXValueList();
            if (xs.isEmpty()) {
                return;
            }
            data.indexRange.min = xs.findIndex(visibleRange.min, Rounding.RoundDown);
            data.indexRange.max = xs.findIndex(visibleRange.max, Rounding.RoundUp);
            updateRenderPassData(data, series, visibleRange, resamplerFactory);
        } finally {
            lock.readUnlock();
        }
        data.updateCoordinates(data.size());
        measureRenderPass();
        drawRenderPass(canvas, assets, data);
        invalidated = false;
    }

    /**
     * Measures the pass (sizes derived from the pixel coordinates).
     */
    public abstract void measureRenderPass();

    /**
     * Gathers the points of data.indexRange from the series into the pass data.
     */
    public abstract void updateRenderPassData(RenderPassData values, SeriesData seriesData, VisibleRange visibleRange, NativePointResamplerFactory resampler);

    /**
     * Paints the pass, with pens and paints made by the assets.
     */
    public abstract void drawRenderPass(PaintCanvas canvas, RenderContext assets, RenderPassData values);
}
