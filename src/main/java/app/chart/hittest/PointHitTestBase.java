/*
 * Base for nearest-point searches bound to one series model type. attachServices takes the
 * renderable series from the service locator, checks its model against modelClass and keeps both.
 * Subclasses read model in findNearestHit, so that call needs an attached instance.
 */
package app.chart.hittest;

import app.chart.model.SeriesModel;
import chart.series.RenderableSeries;
import app.util.AppSettings;
import chart.core.ServiceAttachable;
import chart.services.ServiceLocator;

public abstract class PointHitTestBase<T extends SeriesModel> implements ServiceAttachable {

    public final Class<T> modelClass;

    public boolean isAttached;
    public T model;
    public RenderableSeries renderableSeries;

    public PointHitTestBase(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public final boolean isAttached() {
        return isAttached;
    }

    public abstract void findNearestHit(HitTestInfo hitTestInfo, float x, float y);

    @Override
    public final void attachServices(ServiceLocator services) {
        this.renderableSeries = services.getService(RenderableSeries.class);
        SeriesModel rawModel = this.renderableSeries.getModel();

        model = AppSettings.checkedCast(modelClass, rawModel, "Expected instance of %s");

        isAttached = true;
    }

    @Override
    public final void detachServices() {
        // Detaching clears model and the flag; renderableSeries keeps its last value.
        this.model = null;
        isAttached = false;
    }
}
