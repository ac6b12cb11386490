/*
 * Ties a SurfaceController to a pointer modifier's lifecycle and keeps the controller's renderable
 * series in step with the chart surface. Two toggles drive it: xToggle writes the controller's
 * enabled flag, and yToggle decides whether series are bound and, once attached, the controller's
 * active state. attachServices and onResized both clear any bound series and then rebind the
 * surface's collection when yToggle is on, with a resetLayout after each change. detachServices
 * unbinds, detaches the controller, and then clears this modifier's own surface and services.
 */
package chart.gesture;

import chart.collection.RenderableSeriesCollection;
import app.modifier.BaseController;
import app.modifier.SurfaceController;
import chart.services.ServiceLocator;
import core.Toggle;
import core.ToggleState;

public abstract class AxisInteractionModifier extends PointerModifier {
    /**
     * Supplied by the constructor and kept for the modifier's lifetime; every lifecycle method
     * here acts on it.
     */
    public final SurfaceController<?> seriesController;

    /**
     * xToggle sets seriesController.enabled even while detached. yToggle forwards only while attached.
     */
    public final Toggle xToggle = new Toggle(new Toggle.ToggleListener() {
        @Override
        public final void onChanged(boolean newValue) {
            AxisInteractionModifier.this.seriesController.enabled = newValue;
        }
    }, false);

    public final Toggle yToggle = new Toggle(new Toggle.ToggleListener() {
        @Override
        public final void onChanged(boolean newValue) {
            if (AxisInteractionModifier.this.services.attached) {
                AxisInteractionModifier.this.seriesController.setActive(newValue);
            }
        }
    }, true);

    public AxisInteractionModifier(SurfaceController<?> surfaceController) {
        this.seriesController = surfaceController;
    }

    @Override
    public void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);

        ToggleState yToggle = this.yToggle;

        SurfaceController<?> seriesController = this.seriesController;

        // The seriesController is attached with yToggle's current value.
        BaseController.attach(seriesController, this, yToggle.value);

        // Clearing first and then rebinding means an already bound controller resets its layout
        // twice when the surface returns a non-null collection: once empty and once with the
        // current series.
        if (seriesController.renderableSeries != null) {
            seriesController.renderableSeries = null;
            seriesController.resetLayout();
        }

        // Series are bound only while yToggle is on. Otherwise renderableSeries stays null.
        if (yToggle.value) {
            RenderableSeriesCollection renderableSeries = super.surface.getRenderableSeries();
            if (seriesController.renderableSeries != renderableSeries) {
                seriesController.renderableSeries = renderableSeries;
                seriesController.resetLayout();
            }
        }
    }

    @Override
    public void detachServices() {
        SurfaceController<?> seriesController = this.seriesController;
        if (seriesController.renderableSeries != null) {
            seriesController.renderableSeries = null;
            seriesController.resetLayout();
        }
        // The controller is detached before the surface reference is cleared. super.detachServices
        // is not called, so this override does the surface and service cleanup itself.
        seriesController.onDetach();
        super.surface = null;
        this.services.detachServices();
    }

    @Override
    public final void onResized() {
        // Repeats the attach-time rebind so the seriesController lays out again after a resize.
        ToggleState yToggle = this.yToggle;

        SurfaceController<?> seriesController = this.seriesController;

        if (seriesController.renderableSeries != null) {
            seriesController.renderableSeries = null;
            seriesController.resetLayout();
        }

        if (yToggle.value) {
            RenderableSeriesCollection renderableSeries = super.surface.getRenderableSeries();
            if (seriesController.renderableSeries != renderableSeries) {
                seriesController.renderableSeries = renderableSeries;
                seriesController.resetLayout();
            }
        }
    }
}
