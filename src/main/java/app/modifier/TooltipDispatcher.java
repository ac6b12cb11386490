/*
 * Shows one tooltip view per handler of the list at a touch point. onAttach takes the modifier
 * surface from the ChartHost service and registers listListener on the handlers. showAt then
 * hit-tests each handler's series at the point and shows or clears its view, hide clears them all,
 * and onDetach unregisters, hides and drops the surface. Until onAttach sets the container, showAt
 * does nothing.
 */
package app.modifier;

import android.graphics.PointF;
import android.view.View;

import app.chart.hittest.HitTestInfo;
import app.chart.render.XyRenderableSeries;
import app.chart.surface.ModifierSurface;
import app.observable.HandlerList;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.view.SeriesView;

/**
 * The cursor's tooltips: one view per item of the bound list, kept in the modifier surface while
 * attached (ModifierListListener), each updated from a hit test at the cursor's x and shown at the
 * cursor.
 */
public final class TooltipDispatcher<I, V> {
	/**
	 * Told of the dispatcher's tooltips (the owning controller).
	 */
	public interface Listener<T> {
	}

	public final HandlerList<V, I> handlers;
	public final Listener<V> listener;
	public final ModifierListListener listListener = new ModifierListListener(this);
	/**
	 * One hit result is reused for every handler in turn, and each hitTest overwrites it before it
	 * is read.
	 */
	public final HitTestInfo hitInfo = new HitTestInfo();
	public ModifierSurface container;
	public ServiceLocator services;

	public TooltipDispatcher(HandlerList<V, I> handlers, Listener<V> listener) {
		this.handlers = handlers;
		this.listener = listener;
	}

	public final void showAt(PointF point) {
		if (container == null) {
			return;
		}
		// Each handler must be a SeriesView that is also an Android View, since it is cast to
		// both.
		for (V handler : handlers) {
			SeriesView view = (SeriesView) handler;
			RenderableSeries series = view.getRenderableSeries();
			// A series without x/y hit testing is skipped, and its view keeps whatever visibility
			// it had.
			if (!(series instanceof XyRenderableSeries)) {
				continue;
			}
			((XyRenderableSeries) series).hitTest(hitInfo, point.x, point.y);
			// The tooltip is shown only when the test found a point and x lies within the series.
			// The view is then moved to the touch point itself, not to the hit point.
			boolean shown = !hitInfo.isEmpty && hitInfo.isHitRange;
			if (shown) {
				view.updateTooltip(hitInfo, true);
				((View) view).setTranslationX(point.x);
				((View) view).setTranslationY(point.y);
			} else {
				view.clear();
			}
			((View) view).setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	public final void hide() {
		for (V handler : handlers) {
			((SeriesView) handler).clear();
			((View) handler).setVisibility(View.GONE);
		}
	}

	public final void applyStyle(ChartStyle style) {
		for (V handler : handlers) {
			((SeriesView) handler).applyStyle(style);
		}
	}

	public final void onAttach(ServiceLocator services) {
		this.services = services;
		container = services.getService(app.chart.surface.ChartHost.class).getModifierSurface();
		handlers.addObserver((app.observable.ChangeObserver) listListener);
	}

	public final void onDetach() {
		handlers.removeObserver((app.observable.ChangeObserver) listListener);
		hide();
		container = null;
		services = null;
	}
}
