package app.modifier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import app.chart.hittest.HitTestInfo;
import app.chart.render.XyRenderableSeries;
import app.framework.ViewContainer;
import app.observable.ChangeArgs;
import app.observable.ChangeObserver;
import app.observable.HandlerList;
import app.observable.ObservableList;
import chart.gesture.PaintModifier;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.StyleReceiver;
import chart.view.SeriesView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rollover: one tooltip per series of the bound list (made by the series' own tooltip
 * factory). On each point it hit-tests every accepted series at the point's x (nearest drawn
 * point), updates that series' tooltip and shows it next to the hit point while x lies within
 * the series, with a marker on the point.
 */
public abstract class SeriesController<T extends PaintModifier> extends SurfaceController<T> {

	public final List<StyleReceiver> styleReceivers = new ArrayList<>();
	public final HitTestInfo hitInfo = new HitTestInfo();
	public MarkerOverlay markers;
	public ViewContainer container;

	/**
	 * Keeps the tooltip views in the container in step with the handler list.
	 */
	public final ChangeObserver<SeriesView> tooltipObserver = new ChangeObserver<SeriesView>() {
		@Override
		public void onChanged(ObservableList<SeriesView> list, ChangeArgs<SeriesView> args) {
			for (SeriesView view : args.oldItems) {
				detachTooltip(view);
			}
			for (SeriesView view : args.newItems) {
				attachTooltip(view);
			}
		}
	};

	public SeriesController() {
		super((Class<T>) (Class) PaintModifier.class);
	}

	/**
	 * The tooltips, one per series.
	 */
	public abstract HandlerList<SeriesView, RenderableSeries> getTooltips();

	@Override
	public final void resetLayout() {
		HandlerList<SeriesView, RenderableSeries> tooltips = getTooltips();
		tooltips.removeObserver(tooltipObserver);
		for (SeriesView view : tooltips) {
			detachTooltip(view);
		}
		tooltips.bindTo(renderableSeries);
		for (SeriesView view : tooltips) {
			attachTooltip(view);
		}
		tooltips.addObserver(tooltipObserver);
	}

	public final void attachTooltip(SeriesView view) {
		if (container == null) {
			return;
		}
		view.attachServices(lifecycle);
		view.attachTo(container);
		((View) view).setVisibility(View.GONE);
	}

	public final void detachTooltip(SeriesView view) {
		if (container == null) {
			return;
		}
		view.detachFrom(container);
		view.detachServices();
		view.clear();
	}

	@Override
	public void onStart(PointF point, boolean fromTarget) {
		this.point.set(point);
		showAt(point);
	}

	@Override
	public void onMove(PointF point, boolean fromTarget) {
		this.point.set(point);
		showAt(point);
	}

	@Override
	public void onEnd(PointF point, boolean fromTarget) {
		this.point.set(point);
		clearSelection();
	}

	@Override
	public void onCancel() {
		resetPoint();
		clearSelection();
	}

	/**
	 * Hides every tooltip and marker.
	 */
	public final void clearSelection() {
		for (SeriesView view : getTooltips()) {
			view.clear();
			((View) view).setVisibility(View.GONE);
		}
		if (markers != null) {
			markers.postInvalidate();
		}
	}

	/**
	 * Hit-tests each accepted series at point.x and shows its tooltip at the hit point.
	 */
	public final void showAt(PointF point) {
		if (!lifecycle.attached || !enabled) {
			return;
		}
		HitTestInfo info = hitInfo;
		View surface = (View) container;
		for (SeriesView view : getTooltips()) {
			RenderableSeries series = view.getRenderableSeries();
			View tooltip = (View) view;
			if (!isSupportedImpl(series) || !(series instanceof XyRenderableSeries)) {
				tooltip.setVisibility(View.GONE);
				continue;
			}
			((XyRenderableSeries) series).hitTest(info, point.x, point.y);
			if (info.isEmpty || !info.isHitRange) {
				view.clear();
				tooltip.setVisibility(View.GONE);
				continue;
			}
			view.updateTooltip(info, true);
			PointF hit = view.getSeriesInfo().hitPoint;
			tooltip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int width = tooltip.getMeasuredWidth();
			int height = tooltip.getMeasuredHeight();
			// Right of the point, or left of it where the surface ends; kept inside vertically.
			float x = hit.x + 6;
			if (surface != null && x + width > surface.getWidth()) {
				x = hit.x - 6 - width;
			}
			float y = hit.y - height / 2f;
			if (surface != null) {
				y = Math.max(0, Math.min(y, surface.getHeight() - height));
			}
			tooltip.setTranslationX(x);
			tooltip.setTranslationY(y);
			tooltip.setVisibility(View.VISIBLE);
		}
		if (markers != null) {
			markers.postInvalidate();
		}
	}

	@Override
	public void applyStyle(ChartStyle style) {
		if (style == null) {
			return;
		}
		for (StyleReceiver receiver : styleReceivers) {
			receiver.applyStyle(style);
		}
	}

	@Override
	public void onAttach(ServiceLocator services) {
		super.onAttach(services);
		container = host.getModifierSurface();
		markers = new MarkerOverlay(host.getContext());
		container.addChildView(markers);
		resetLayout();
	}

	@Override
	public void onDetach() {
		HandlerList<SeriesView, RenderableSeries> tooltips = getTooltips();
		tooltips.removeObserver(tooltipObserver);
		for (SeriesView view : tooltips) {
			detachTooltip(view);
		}
		if (container != null) {
			container.removeChildView(markers);
		}
		markers = null;
		container = null;
		super.onDetach();
	}

	/**
	 * Draws the marker of every shown tooltip.
	 */
	public final class MarkerOverlay extends View {
		public MarkerOverlay(Context context) {
			super(context);
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			setWillNotDraw(false);
		}

		@Override
		public void onDraw(Canvas canvas) {
			for (SeriesView view : getTooltips()) {
				if (((View) view).getVisibility() == View.VISIBLE) {
					view.drawMarker(canvas);
				}
			}
		}
	}
}
