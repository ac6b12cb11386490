package app.chart.render;

import app.chart.Axis;
import app.chart.hittest.BandHitTester;
import app.chart.hittest.HitTestInfo;
import app.chart.hittest.ScatterHitTester;
import app.chart.model.SeriesModel;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import data.series.SeriesData;
import math.ValueBounds;
import range.DoubleRange;
import range.Range;

/**
 * A series of x/y points: its data series, the model of its last render pass, and the hit tests
 * a rollover runs on it (nearest point at the touch x, then whether x lies within the series).
 */
public abstract class XyRenderableSeries implements RenderableSeries {
    public SeriesData dataSeries;
    public SeriesModel model;
    /**
     * Set by a selection; cleared by clearSelection.
     */
    public boolean selected;
    public final ScatterHitTester nearestPointHitTester = new ScatterHitTester();
    public final BandHitTester xRangeHitTester = new BandHitTester();

    public abstract Axis getYAxis();

    @Override
    public final SeriesModel getModel() {
        return model;
    }

    /**
     * The data series' x extent as doubles.
     */
    @Override
    public final Range getXRange() {
        SeriesData series = dataSeries;
        ValueBounds bounds = series.getXBounds();
        return new DoubleRange(bounds.toDouble(bounds.getMinValue()), bounds.toDouble(bounds.getMaxValue()));
    }

    @Override
    public final void clearSelection() {
        selected = false;
    }

    @Override
    public final boolean isSelectable() {
        return isVisible();
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final boolean hasDataSeries() {
        return dataSeries != null;
    }

    /**
     * Attaches the hit testers to the series' own services (where the series is its
     * RenderableSeries).
     */
    public final void attachHitTesters(ServiceLocator services) {
        nearestPointHitTester.attachServices(services);
        xRangeHitTester.attachServices(services);
    }

    public final void detachHitTesters() {
        nearestPointHitTester.detachServices();
        xRangeHitTester.detachServices();
    }

    /**
     * Finds the drawn point nearest to x and tells whether x lies within the series' x extent.
     */
    public final void hitTest(HitTestInfo info, float x, float y) {
        info.clear();
        if (!nearestPointHitTester.isAttached()) {
            return;
        }
        nearestPointHitTester.findNearestHit(info, x, y);
        if (!info.isEmpty) {
            xRangeHitTester.hitTest(info);
        }
    }
}
