/*
 * Holds the series tooltip views and a scratch point for CompositeDragController, and passes style
 * changes to each tooltip view present.
 */
package app.modifier;

import android.graphics.PointF;

import chart.view.SeriesView;
import chart.series.RenderableSeries;
import app.observable.HandlerList;
import chart.binding.HandlerFactory;
import chart.style.ChartStyle;
import chart.style.StyleReceiver;

public final class SurfaceDispatcher implements StyleReceiver {

	public final HandlerList<SeriesView, RenderableSeries> tooltips;

	public final PointF point = new PointF();

	public SurfaceDispatcher(HandlerFactory<RenderableSeries, SeriesView> owner) {
		tooltips = new HandlerList<>(owner);
	}

	@Override
	public final void applyStyle(ChartStyle style) {
		// Only views already in the list are restyled by this call.
		for (SeriesView seriesView : tooltips) {
			seriesView.applyStyle(style);
		}
	}

}
