/*
 * Gives each bound axis a tooltip view through createHandler and moves or hides those views as
 * gestures arrive. Start and move store the point and, when attached and enabled, drag cursors
 * along primary axes always and along secondary axes only for events on this chart. End and cancel
 * hide every cursor, and cancel also clears the point. dispatchDrag casts this to
 * AxisDragController, the subclass that does the moving.
 */
package app.modifier;

import android.content.Context;
import android.graphics.PointF;

import app.chart.Axis;
import app.chart.AxisHolder;
import app.chart.AxisTooltipView;
import app.chart.AxisValueHolder;
import app.chart.ChartAxisView;
import app.observable.HandlerList;
import app.observable.ObservableList;
import app.util.AppSettings;
import chart.binding.HandlerFactory;
import chart.gesture.ChartModifier;
import chart.style.ChartStyle;
import chart.style.ChartStyleRegistry;

public abstract class MultiAxisController<T extends ChartModifier> extends BaseController<T> implements HandlerFactory {

	public ObservableList<Axis> yAxes;
	public ObservableList<Axis> xAxes;

	public final HandlerList<ChartAxisView, Axis> primaryAxes;
	public final HandlerList<ChartAxisView, Axis> secondaryAxes;

	public MultiAxisController(Class<T> targetType) {
		super(targetType);
		primaryAxes = new HandlerList<>(this);
		secondaryAxes = new HandlerList<>(this);
		// The binding fields are the same two list objects under other names.
		xAxesBinding = primaryAxes;
		yAxesBinding = secondaryAxes;
	}

	/**
	 * The X axes' labels follow every point; the Y axes' only points of events on this chart.
	 */
	public final HandlerList<ChartAxisView, Axis> xAxesBinding;
	public final HandlerList<ChartAxisView, Axis> yAxesBinding;

	@Override
	public final Object createHandler(Object item) {
		Axis axis = (Axis) item;
		AxisHolder holder = axis.getHolder();
		Context context = holder.axis.getContext();

		AxisValueHolder valueHolder = new AxisValueHolder(holder.axis);
		AppSettings.checkNotNull(context, "context");
		AxisTooltipView view = new AxisTooltipView(context, valueHolder);
		view.applyStyle(ChartStyleRegistry.getStyle(host.getTheme()));
		return view;
	}

	public final void resetAxes() {
		var axes = primaryAxes;
		for (ChartAxisView axisView : axes) {
			axisView.hideCursor(axisView.getAxis().getCursorContainer());
		}
		axes = secondaryAxes;
		for (ChartAxisView axisView : axes) {
			axisView.hideCursor(axisView.getAxis().getCursorContainer());
		}
	}

	public final void dispatchDrag(PointF point, boolean fromTarget) {
		// Skipped while detached or inactive; the caller has already stored the point, so
		// setActive(true) can restart from it.
		if (!lifecycle.attached) return;
		if (!enabled) return;

		var axes = primaryAxes;
		for (ChartAxisView axisView : axes) {
			((AxisDragController) this).moveAlongAxis(axisView, point);
		}

		// Secondary axes follow the pointer only for events on this chart.
		if (fromTarget) {
			axes = secondaryAxes;
			for (ChartAxisView axisView : axes) {
				((AxisDragController) this).moveAlongAxis(axisView, point);
			}
		}
	}

	@Override
	public final void onStart(PointF point, boolean fromTarget) {
		this.point.set(point);
		dispatchDrag(point, fromTarget);
	}

	@Override
	public final void onMove(PointF point, boolean fromTarget) {
		this.point.set(point);
		dispatchDrag(point, fromTarget);
	}

	@Override
	public final void onEnd(PointF point, boolean fromTarget) {
		this.point.set(point);
		// The point is kept, but every cursor on both lists is hidden.
		resetAxes();
	}

	@Override
	public final void onCancel() {
		resetPoint();
		resetAxes();
	}

	@Override
	public final void applyStyle(ChartStyle style) {
		var axes = primaryAxes;
		for (ChartAxisView axisView : axes) {
			axisView.applyStyle(style);
		}
		axes = secondaryAxes;
		for (ChartAxisView axisView : axes) {
			axisView.applyStyle(style);
		}
	}

}
