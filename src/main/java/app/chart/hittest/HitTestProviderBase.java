/*
 * Shared attach and detach logic for hit testers bound to one series model type. attachServices
 * looks up the renderable series, checks its model against modelClass and stores both. Subclasses
 * read model and renderableSeries inside hitTest, so hitTest needs an attached instance.
 */
package app.chart.hittest;

import app.chart.model.SeriesModel;
import chart.series.RenderableSeries;
import app.util.AppSettings;
import chart.services.ServiceLocator;

/**
 * A base class for the series type specific implementations of {@link HitTestable} interface.
 *
 * @param <T> the type of {@link SeriesModel}
 */
public abstract class HitTestProviderBase<T extends SeriesModel> implements HitTestable {
    public final Class<T> modelClass;

    public boolean isAttached;
    public T model;
    public RenderableSeries renderableSeries;

    public HitTestProviderBase(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public final boolean isAttached() {
        return isAttached;
    }

    @Override
    public final void attachServices(ServiceLocator services) {
        this.renderableSeries = services.getService(RenderableSeries.class);
        SeriesModel rawModel = this.renderableSeries.getModel();

        model = AppSettings.checkedCast(modelClass, rawModel, "Expected instance of %s");

        isAttached = true;
    }

    @Override
    public final void detachServices() {
        // Both references are dropped, so a detached tester holds neither series nor model.
        this.renderableSeries = null;
        this.model = null;

        isAttached = false;
    }
}
