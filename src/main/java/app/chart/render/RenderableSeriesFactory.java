package app.chart.render;

import chart.core.ServiceAttachable;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;

/**
 * Base of the factories a series makes its tooltip parts with: attached to the series' services,
 * it holds the series it serves (template and series name the same one).
 */
public abstract class RenderableSeriesFactory<R extends RenderableSeries> implements ServiceAttachable {
    public R template;
    public R series;

    @Override
    public final boolean isAttached() {
        return series != null;
    }

    @Override
    public void attachServices(ServiceLocator services) {
        series = (R) services.getService(RenderableSeries.class);
        template = series;
    }

    @Override
    public void detachServices() {
        series = null;
        template = null;
    }
}
