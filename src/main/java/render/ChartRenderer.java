/*
 * Holds what a drawn series needs: the data series it observes, its axis ids and visibility, and
 * its hit-test factory. Changes to the ids, the visibility, the data or the attachment end in
 * invalidateElement, which asks the surface to redraw only while attached. render, called with the
 * measured axes, turns each data point into pixel X and Y in xCoords and yCoords. It reads the
 * data under the data series' read lock, and the LineSeriesModel made in the constructor is given
 * these same coordinate lists.
 */
package render;

import android.content.Context;

import app.chart.Axis;
import app.chart.hittest.HitTestModifierFactoryBase;
import app.chart.hittest.LineSeriesHitTestFactory;
import app.chart.model.LineSeriesModel;
import app.chart.render.XyRenderableSeries;
import app.chart.coords.CoordinateCalculator;
import app.chart.surface.ChartSurface;
import chart.core.ChangeListener;
import chart.core.ObservableBoolean;
import chart.core.ObservableField;
import chart.render.RenderLogger;
import chart.series.RenderableSeries;
import chart.services.ServiceAware;
import chart.services.ServiceHost;
import chart.services.ServiceLocator;
import com.scichart.core.model.FloatValues;
import data.series.IndexableSeries;
import data.series.RangeSeries;
import data.series.SeriesData;
import model.ChartModel;
import range.RangeList;
import range.ValueList;
import threading.ChartLock;

import com.google.android.gms.internal.measurement.SharedHelpers;

/**
 * Base of the renderable series: the data series it draws, the ids of its X and Y axes, its
 * visibility, and the pixel coordinates of its points computed for the measured axes.
 */
public abstract class ChartRenderer extends XyRenderableSeries implements RenderableSeries, ServiceAware, ChartModel {
    /**
     * Shared by the observable fields below, so setting an axis id or the visibility asks for a
     * redraw.
     */
    public final ChangeListener invalidateListener = new ChangeListener() {
        @Override
        public void onChanged() {
            invalidateElement();
        }
    };
    public final ObservableField<String> xAxisId = new ObservableField<>(invalidateListener, "DefaultAxisId");
    public final ObservableField<String> yAxisId = new ObservableField<>(invalidateListener, "DefaultAxisId");
    /**
     * Whether the series is drawn.
     */
    public final ObservableBoolean visible = new ObservableBoolean(invalidateListener, true);
    /**
     * Write lock taken while the data series is swapped; getLock hands it out.
     */
    public final ChartLock lock = new ChartLock();
    /**
     * Own services (the series registers itself as RenderableSeries), falling back to the surface's.
     */
    public final ServiceHost services = new ServiceHost();
    public Object tooltipProvider;
    /**
     * Pixel coordinates of the points from the last render pass, in series-area coordinates.
     */
    public final FloatValues xCoords = new FloatValues();
    public final FloatValues yCoords = new FloatValues();
    public Axis xAxis;
    public Axis yAxis;

    public ChartRenderer() {
        // Registering itself makes lookups of RenderableSeries in these services return this
        // series.
        services.register(RenderableSeries.class, this);
        // The model gets the same coordinate lists that render fills.
        model = new LineSeriesModel(xCoords, yCoords);
        // Line tooltips until setTooltipProvider gives others.
        tooltipProvider = new LineSeriesHitTestFactory();
    }

    public final void setDataSeries(SeriesData series) {
        // Under the write lock, the old series stops notifying this one before the new one starts.
        // Setting the same series again returns early, which also skips the redraw.
        lock.lock();
        try {
            SeriesData old = dataSeries;
            if (old == series) {
                return;
            }
            if (old != null) {
                old.removeObserver(this);
            }
            dataSeries = series;
            if (series != null) {
                series.addObserver(this);
            }
        } finally {
            lock.unlock();
        }
        // The redraw is asked for only after the lock is released.
        invalidateElement();
    }

    public final void setTooltipProvider(Object provider) {
        // The provider must be a HitTestModifierFactoryBase or null, since getHitTestFactory casts
        // it. The old factory leaves the services before the swap, and the new one joins them only
        // while this series is attached.
        HitTestModifierFactoryBase old = getHitTestFactory();
        if (old != null && services.attached) {
            old.detachServices();
        }
        tooltipProvider = provider;
        HitTestModifierFactoryBase factory = getHitTestFactory();
        if (factory != null && services.attached) {
            factory.attachServices(services);
        }
    }

    @Override
    public final HitTestModifierFactoryBase getHitTestFactory() {
        return (HitTestModifierFactoryBase) tooltipProvider;
    }

    @Override
    public final Context getContext() {
        // Gives null while detached or when no surface is registered.
        ChartSurface surface = services.attached ? services.getService(ChartSurface.class) : null;
        return surface != null ? surface.getContext() : null;
    }

    @Override
    public final Axis getYAxis() {
        return yAxis;
    }

    /**
     * The data changed: the surface draws again.
     */
    @Override
    public final void onSeriesChanged() {
        invalidateElement();
    }

    public final void invalidateElement() {
        ChartSurface surface = services.attached ? services.getService(ChartSurface.class) : null;
        if (surface != null) {
            surface.invalidateElement();
        }
    }

    @Override
    public final boolean isVisible() {
        return visible.value;
    }

    @Override
    public final ChartLock getLock() {
        return lock;
    }

    @Override
    public final String getXAxisId() {
        return xAxisId.value;
    }

    @Override
    public final String getYAxisId() {
        return yAxisId.value;
    }

    @Override
    public final SeriesData getDataSeries() {
        return dataSeries;
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    /**
     * Maps every point of the data series to pixels on the measured axes.
     */
    @Override
    public void render(Axis xAxis, Axis yAxis, RenderLogger logger) {
        // The axes and calculators are stored before the type check, so even a series that can't
        // be drawn leaves empty coordinates matched to the current axes.
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        FloatValues xs = xCoords;
        FloatValues ys = yCoords;
        xs.clear();
        ys.clear();
        LineSeriesModel lineModel = (LineSeriesModel) model;
        lineModel.indices.clear();
        lineModel.xAxis = xAxis.getCoordinateHolder().calculator;
        lineModel.yAxis = yAxis.getCoordinateHolder().calculator;
        SeriesData series = dataSeries;
        // Only a series with both an X value list and a Y buffer is drawn; otherwise the
        // coordinates stay empty.
        if (!(series instanceof IndexableSeries) || !(series instanceof RangeSeries)) {
            return;
        }
        CoordinateCalculator xCalculator = xAxis.getCoordinateHolder().calculator;
        CoordinateCalculator yCalculator = yAxis.getCoordinateHolder().calculator;
        ChartLock dataLock = series.getLock();
        // The read lock keeps writers from changing the lists while their sizes and values are
        // read.
        dataLock.readLock();
        try {
            RangeList xValues = ((IndexableSeries) series).getXValueList();
            RangeList yValues = ((RangeSeries) series).getYBuffer();
            // Unequal lists draw only the shared part; for example, 5 X values and 3 Y values give
            // 3 points.
            int count = Math.min(xValues.size(), yValues.size());
            xs.setSize(count);
            ys.setSize(count);
            float[] x = xs.getItemsArray();
            float[] y = ys.getItemsArray();
            lineModel.indices.setSize(count);
            int[] indices = lineModel.indices.getItemsArray();
            boolean sorted = true;
            for (int i = 0; i < count; i++) {
                x[i] = xCalculator.getCoordinate(toDouble(xValues, i));
                y[i] = yCalculator.getCoordinate(toDouble(yValues, i));
                indices[i] = i;
                // Records for the model whether pixel X never decreases; for example, X pixels of
                // 10, 20 and 15 give false.
                sorted &= i == 0 || x[i] >= x[i - 1];
            }
            lineModel.isSorted = sorted;
        } finally {
            dataLock.readUnlock();
        }
    }

    private static double toDouble(RangeList values, int index) {
        return values instanceof ValueList ? ((ValueList) values).getDouble(index) : SharedHelpers.toDouble(values.get(index));
    }

    @Override
    public final boolean isAttached() {
        return services.attached;
    }

    @Override
    public final void attachServices(ServiceLocator locator) {
        // The services attach first so that the hit testers and the factory can find them. The
        // redraw comes last, once the surface can be reached.
        services.attachServices(locator);
        attachHitTesters(services);
        HitTestModifierFactoryBase factory = getHitTestFactory();
        if (factory != null) {
            factory.attachServices(services);
        }
        invalidateElement();
    }

    @Override
    public final void detachServices() {
        // This runs in the reverse order of attach: the factory and the hit testers let go while
        // the services are still attached, and the services detach last.
        HitTestModifierFactoryBase factory = getHitTestFactory();
        if (factory != null) {
            factory.detachServices();
        }
        detachHitTesters();
        services.detachServices();
    }
}
