package chart.gesture;

import android.graphics.PointF;

import app.chart.Axis;
import app.modifier.AxisDragController;
import app.modifier.ControllerBinder;
import app.modifier.MultiAxisController;
import app.modifier.SurfaceController;
import app.observable.ObservableList;
import chart.collection.AxisCollection;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;

/**
 * Every gesture callback goes to renderer first and then renderer2 with the same arguments. The
 * class also keeps renderer2's X and Y axis bindings pointed at the surface's current axis
 * collections.
 */
public abstract class AxisSyncGesture extends AxisInteractionModifier {
    /**
     * This is set to true in the constructor, so the rebind branches below always run.
     */
    public final boolean syncAxes;
    public final MultiAxisController<?> renderer2;

    public AxisSyncGesture(SurfaceController renderer, AxisDragController renderer2) {
        super(renderer);
        syncAxes = true;
        this.renderer2 = renderer2;
    }

    public ObservableList<Axis> createYAxesSource() {
        return surface.getYAxes();
    }

    @Override
    public void onStart() {
        updateXAxes();
    }

    // rebinds the Y axes of the controller to the current source
    @Override
    public final void onStop() {
        // Unbind the old Y source before binding the new one, so the binding never holds two
        // sources. After the reset, renderer2.yAxes is null, so the check below passes for any
        // non-null source.
        if (renderer2.yAxes != null) {
            renderer2.yAxes = null;
            renderer2.yAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final ObservableList<Axis> yAxes = createYAxesSource();
            if (renderer2.yAxes != yAxes) {
                renderer2.yAxes = yAxes;
                renderer2.yAxesBinding.setSource(yAxes);
            }
        }
    }

    @Override
    public void applyStyle(ChartStyle style) {
        renderer.applyStyle(style);
        renderer2.applyStyle(style);
    }

    @Override
    public void onDragEnd() {
        renderer.onCancel();
        renderer2.onCancel();
    }

    @Override
    public void onTargetTouchDown(PointF point) {
        renderer.onStart(point, true);
        renderer2.onStart(point, true);
    }

    @Override
    public void onTargetTouchMove(PointF point) {
        renderer.onMove(point, true);
        renderer2.onMove(point, true);
    }

    @Override
    public void onTargetTouchUp(PointF point) {
        renderer.onEnd(point, true);
        renderer2.onEnd(point, true);
    }

    @Override
    public void attachServices(ServiceLocator services) {
        super.attachServices(services);

        // The controller is bound first, and only then are its X and Y sources set.
        ControllerBinder.bind(renderer2, this, syncAxes);
        updateXAxes();
        if (renderer2.yAxes != null) {
            renderer2.yAxes = null;
            renderer2.yAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final ObservableList<Axis> yAxes = createYAxesSource();
            if (renderer2.yAxes != yAxes) {
                renderer2.yAxes = yAxes;
                renderer2.yAxesBinding.setSource(yAxes);
            }
        }
    }

    @Override
    public void onOtherTouchDown(PointF point) {
        renderer.onStart(point, false);
        renderer2.onStart(point, false);
    }

    @Override
    public void onOtherTouchMove(PointF point) {
        renderer.onMove(point, false);
        renderer2.onMove(point, false);
    }

    @Override
    public void onOtherTouchUp(PointF point) {
        renderer.onEnd(point, false);
        renderer2.onEnd(point, false);
    }

    @Override
    public void detachServices() {
        // Both bindings are cleared before renderer2.onDetach and before super.detachServices. No
        // axis source stays bound once services go away.
        if (renderer2.xAxes != null) {
            renderer2.xAxes = null;
            renderer2.xAxesBinding.setSource(null);
        }
        if (renderer2.yAxes != null) {
            renderer2.yAxes = null;
            renderer2.yAxesBinding.setSource(null);
        }
        renderer2.onDetach();
        super.detachServices();
    }

    /**
     * This clears and rebinds like onStop, but for the X axes taken from surface.getXAxes().
     */
    public final void updateXAxes() {
        if (renderer2.xAxes != null) {
            renderer2.xAxes = null;
            renderer2.xAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final AxisCollection xAxes = surface.getXAxes();
            if (renderer2.xAxes != xAxes) {
                renderer2.xAxes = xAxes;
                renderer2.xAxesBinding.setSource(xAxes);
            }
        }
    }
}
