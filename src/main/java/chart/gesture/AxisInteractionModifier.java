package chart.gesture;

import chart.collection.RenderableSeriesCollection;
import app.modifier.BaseController;
import app.modifier.SurfaceController;
import chart.services.ServiceLocator;
import core.Toggle;
import core.ToggleState;

public abstract class AxisInteractionModifier extends PointerModifier {
    public final SurfaceController<?> renderer;

    /**
     * xToggle sets renderer.enabled even while detached. yToggle forwards only while attached.
     */
    public final Toggle xToggle = new Toggle(new Toggle.ToggleListener() {
        @Override
        public final void onChanged(boolean newValue) {
            AxisInteractionModifier.this.renderer.enabled = newValue;
        }
    }, false);

    public final Toggle yToggle = new Toggle(new Toggle.ToggleListener() {
        @Override
        public final void onChanged(boolean newValue) {
            if (AxisInteractionModifier.this.services.attached) {
                AxisInteractionModifier.this.renderer.setActive(newValue);
            }
        }
    }, true);

    public AxisInteractionModifier(SurfaceController<?> surfaceController) {
        this.renderer = surfaceController;
    }

    @Override
    public void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);

        ToggleState yToggle = this.yToggle;

        SurfaceController<?> renderer = this.renderer;

        // The renderer is attached with yToggle's current value.
        BaseController.attach(renderer, this, yToggle.value);

        // Unbinding and then rebinding forces resetLayout on every attach, even if the series
        // collection is unchanged.
        if (renderer.surfaces != null) {
            renderer.surfaces = null;
            renderer.resetLayout();
        }

        // Series are bound only while yToggle is on. Otherwise surfaces stays null.
        if (yToggle.value) {
            RenderableSeriesCollection renderableSeries = super.surface.getRenderableSeries();
            if (renderer.surfaces != renderableSeries) {
                renderer.surfaces = renderableSeries;
                renderer.resetLayout();
            }
        }
    }

    @Override
    public void detachServices() {
        // Series are unbound before onDetach and before the surface is cleared.
        SurfaceController<?> renderer = this.renderer;
        if (renderer.surfaces != null) {
            renderer.surfaces = null;
            renderer.resetLayout();
        }
        renderer.onDetach();
        super.surface = null;
        this.services.detachServices();
    }

    @Override
    public final void onResized() {
        // Repeats the attach-time rebind so the renderer lays out again after a resize.
        ToggleState yToggle = this.yToggle;

        SurfaceController<?> renderer = this.renderer;

        if (renderer.surfaces != null) {
            renderer.surfaces = null;
            renderer.resetLayout();
        }

        if (yToggle.value) {
            RenderableSeriesCollection renderableSeries = super.surface.getRenderableSeries();
            if (renderer.surfaces != renderableSeries) {
                renderer.surfaces = renderableSeries;
                renderer.resetLayout();
            }
        }
    }
}
