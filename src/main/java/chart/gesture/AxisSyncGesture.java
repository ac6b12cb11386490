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
 * Every gesture callback goes to seriesController first and then axisController with the same
 * arguments. The class also keeps axisController's X and Y axis bindings pointed at the surface's
 * current axis collections.
 */
public abstract class AxisSyncGesture extends AxisInteractionModifier {
    /**
     * This is set to true in the constructor, so the rebind branches below always run.
     */
    public final boolean syncAxes;
    public final MultiAxisController<?> axisController;

    public AxisSyncGesture(SurfaceController seriesController, AxisDragController axisController) {
        super(seriesController);
        syncAxes = true;
        this.axisController = axisController;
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
        // sources. After the reset, axisController.yAxes is null, so the check below passes for any
        // non-null source.
        if (axisController.yAxes != null) {
            axisController.yAxes = null;
            axisController.yAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final ObservableList<Axis> yAxes = createYAxesSource();
            if (axisController.yAxes != yAxes) {
                axisController.yAxes = yAxes;
                axisController.yAxesBinding.setSource(yAxes);
            }
        }
    }

    @Override
    public void applyStyle(ChartStyle style) {
        seriesController.applyStyle(style);
        axisController.applyStyle(style);
    }

    @Override
    public void onDragEnd() {
        seriesController.onCancel();
        axisController.onCancel();
    }

    @Override
    public void onTargetTouchDown(PointF point) {
        seriesController.onStart(point, true);
        axisController.onStart(point, true);
    }

    @Override
    public void onTargetTouchMove(PointF point) {
        seriesController.onMove(point, true);
        axisController.onMove(point, true);
    }

    @Override
    public void onTargetTouchUp(PointF point) {
        seriesController.onEnd(point, true);
        axisController.onEnd(point, true);
    }

    @Override
    public void attachServices(ServiceLocator services) {
        super.attachServices(services);

        // The controller is bound first, and only then are its X and Y sources set.
        ControllerBinder.bind(axisController, this, syncAxes);
        updateXAxes();
        if (axisController.yAxes != null) {
            axisController.yAxes = null;
            axisController.yAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final ObservableList<Axis> yAxes = createYAxesSource();
            if (axisController.yAxes != yAxes) {
                axisController.yAxes = yAxes;
                axisController.yAxesBinding.setSource(yAxes);
            }
        }
    }

    @Override
    public void onOtherTouchDown(PointF point) {
        seriesController.onStart(point, false);
        axisController.onStart(point, false);
    }

    @Override
    public void onOtherTouchMove(PointF point) {
        seriesController.onMove(point, false);
        axisController.onMove(point, false);
    }

    @Override
    public void onOtherTouchUp(PointF point) {
        seriesController.onEnd(point, false);
        axisController.onEnd(point, false);
    }

    @Override
    public void detachServices() {
        // Both bindings are cleared before axisController.onDetach and before super.detachServices. No
        // axis source stays bound once services go away.
        if (axisController.xAxes != null) {
            axisController.xAxes = null;
            axisController.xAxesBinding.setSource(null);
        }
        if (axisController.yAxes != null) {
            axisController.yAxes = null;
            axisController.yAxesBinding.setSource(null);
        }
        axisController.onDetach();
        super.detachServices();
    }

    /**
     * This clears and rebinds like onStop, but for the X axes taken from surface.getXAxes().
     */
    public final void updateXAxes() {
        if (axisController.xAxes != null) {
            axisController.xAxes = null;
            axisController.xAxesBinding.setSource(null);
        }
        if (syncAxes) {
            final AxisCollection xAxes = surface.getXAxes();
            if (axisController.xAxes != xAxes) {
                axisController.xAxes = xAxes;
                axisController.xAxesBinding.setSource(xAxes);
            }
        }
    }
}
