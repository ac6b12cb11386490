package viewport;

import app.chart.AxisCore;
import app.chart.NumericAxis;
import app.chart.ZoomMode;
import app.chart.surface.ChartSurface;
import app.framework.SurfaceGuard;
import app.framework.Suspendable;
import range.Range;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The surface's viewport manager: before each frame it auto-ranges the axes whose zoom mode asks
 * for it, and it redraws the surface when a visible range changes.
 */
public final class ViewportController implements ViewportManager, Suspendable {
    public final ChartSurface surface;
    public final AtomicInteger updateSuspenderCount = new AtomicInteger();

    public ViewportController(ChartSurface surface) {
        this.surface = surface;
    }

    /**
     * ZoomMode.Always fits the axis to its data every frame, Once only until it was fitted, and a
     * reset zoom request fits it once whatever the mode.
     */
    public void autoRangeAxis(AxisCore axis) {
        if (!(axis instanceof NumericAxis)) {
            return;
        }
        NumericAxis numericAxis = (NumericAxis) axis;
        ZoomMode mode = numericAxis.getZoomMode();
        boolean fit = mode == ZoomMode.Always || numericAxis.isZoomReset() || (mode == ZoomMode.Once && !numericAxis.autoRanged);
        if (!fit) {
            return;
        }
        Range range = numericAxis.computeRange(false);
        if (range == null) {
            return;
        }
        numericAxis.autoRanged = true;
        Range visible = numericAxis.getVisibleRange();
        if (!range.equals(visible)) {
            // Applied under a guard so the change does not ask for another frame while one is drawn.
            SurfaceGuard guard = new SurfaceGuard(this);
            try {
                guard.notifyOnRelease = false;
                visible.setMinMax(range.getMin(), range.getMax());
            } finally {
                guard.close();
            }
        }
    }

    @Override
    public void onVisibleRangeChanged(AxisCore axis) {
        if (!SurfaceGuard.isSuspended(this)) {
            requestRedraw();
        }
    }

    @Override
    public void requestRedraw() {
        surface.invalidateElement();
    }

    @Override
    public AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public SurfaceGuard createSuspender() {
        return new SurfaceGuard(this);
    }

    @Override
    public void onSuspenderReleased(SurfaceGuard guard) {
        requestRedraw();
    }
}
