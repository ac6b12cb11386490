/*
 * Shows hit-test tooltips for the chart's series under a PanModifier. pointerDispatcher holds one
 * handler per series, made by SurfaceController.createHandler. Start and move show them at the
 * point when enabled, and end and cancel hide them.
 */
package app.modifier;

import android.graphics.PointF;

import app.chart.hittest.HitTestInfo;
import chart.view.SeriesView;
import chart.series.RenderableSeries;
import app.observable.HandlerList;
import chart.gesture.ChartModifier;
import chart.gesture.PanModifier;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;

public class PointerController<T extends ChartModifier> extends SurfaceController<T>
		implements TooltipDispatcher.Listener<SeriesView> {

	public final HitTestInfo tracker = new HitTestInfo();

	public final TooltipDispatcher<RenderableSeries, SeriesView> pointerDispatcher;

	public PointerController() {
		// The target type is fixed to PanModifier whatever T is.
		super((Class<T>) (Class) PanModifier.class);
		pointerDispatcher = new TooltipDispatcher<>(new HandlerList<>(this), this);
	}

	@Override
	public final void resetLayout() {
		// Binds one handler per data series in renderableSeries.
		pointerDispatcher.handlers.bindTo(renderableSeries);
	}

	@Override
	public void onStart(PointF point, boolean fromTarget) {
		// The point is stored before the enabled check, so a later setActive(true) can begin from
		// it.
		this.point.set(point);
		if (!enabled) return;
		pointerDispatcher.showAt(point);
	}

	@Override
	public void onMove(PointF point, boolean fromTarget) {
		this.point.set(point);
		if (!enabled) return;
		pointerDispatcher.showAt(point);
	}

	@Override
	public void onEnd(PointF point, boolean fromTarget) {
		this.point.set(point);
		// Hides even when disabled, so no tooltip stays after the gesture.
		pointerDispatcher.hide();
	}

	@Override
	public final void onCancel() {
		pointerDispatcher.hide();
		resetPoint();
	}

	@Override
	public final void applyStyle(ChartStyle style) {
		pointerDispatcher.applyStyle(style);
	}

	@Override
	public final void onAttach(ServiceLocator services) {
		super.onAttach(services);
		// The dispatcher attaches after the controller and detaches before it.
		pointerDispatcher.onAttach(services);
	}

	@Override
	public final void onDetach() {
		pointerDispatcher.onDetach();
		super.onDetach();
	}
}
