/*
 * Combines series tooltip handling with a mode-1 guide line: each gesture callback runs the series
 * logic and then forwards to the guide controller. The drag point is copied into the dispatcher's
 * shared point before either sees it.
 */
package app.modifier;

import android.graphics.PointF;

import app.observable.HandlerList;
import chart.gesture.ChartModifier;
import chart.gesture.PaintModifier;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import chart.view.SeriesView;

public final class CompositeDragController<T extends PaintModifier> extends SeriesController<T> {

	public final SurfaceDispatcher dispatcher = new SurfaceDispatcher(this);
	public final GuideLineController guideController = new GuideLineController(1, PaintModifier.class);

	public CompositeDragController() {
		styleReceivers.add(dispatcher);
	}

	@Override
	public final HandlerList<SeriesView, RenderableSeries> getTooltips() {
		return dispatcher.tooltips;
	}

	@Override
	public final void onStart(PointF point, boolean fromTarget) {
		PointF location = dispatcher.point;
		location.set(point);
		// The series logic gets the caller's point here but the dispatcher copy in onMove; the
		// guide controller copies its argument, so sharing the copy does not leak changes.
		super.onStart(point, fromTarget);
		guideController.onStart(location, fromTarget);
	}

	@Override
	public final void onMove(PointF point, boolean fromTarget) {
		PointF location = dispatcher.point;
		location.set(point);
		super.onMove(location, fromTarget);
		guideController.onMove(location, fromTarget);
	}

	@Override
	public final void onEnd(PointF point, boolean fromTarget) {
		super.onEnd(point, fromTarget);
		guideController.onEnd(point, fromTarget);
	}

	@Override
	public final void onCancel() {
		// Cancel resets the point and selection here rather than through super.onCancel.
		resetPoint();
		clearSelection();
		guideController.onCancel();
	}

	@Override
	public final void onAttach(ServiceLocator services) {
		ChartModifier modifier = services.getService(ChartModifier.class);
		// The guide is attached first, starting active, and only if the chart modifier is
		// attached.
		BaseController.attach(guideController, modifier, true);
		super.onAttach(services);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		guideController.onDetach();
	}

}
