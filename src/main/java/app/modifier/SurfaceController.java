/*
 * Base for controllers that filter chart series by mode and build a hit-test modifier for each
 * accepted series.
 */
package app.modifier;

import android.content.Context;

import app.chart.hittest.HitTestInfoBase;
import app.chart.hittest.HitTestModifierFactoryBase;
import chart.series.RenderableSeries;
import app.observable.ObservableList;
import app.util.AppSettings;
import chart.binding.HandlerFactory;
import chart.gesture.ChartModifier;

public abstract class SurfaceController<T extends ChartModifier> extends BaseController<T> implements HandlerFactory {

	public ObservableList<RenderableSeries> renderableSeries;

	public abstract void resetLayout();

	/**
	 * The default mode accepts selectable series.
	 */
	public int mode = 2;
	public boolean tracking;

	public SurfaceController(Class<T> targetType) {
		super(targetType);
	}

	// Mode 1 accepts any series; modes 2 to 4 accept only series of the matching kind
	public final boolean isSupportedImpl(RenderableSeries surface) {
		boolean supported = false;
		// Null gives false, and a mode value outside 1 to 4 matches nothing. A series also needs a
		// data series, so in mode 3 a selected series without one is rejected.
		if (surface == null) return false;
		if (mode == 1 ||
				(surface.isSelectable() && mode == 2) ||
				(surface.isSelected() && mode == 3) ||
				(!surface.isSelected() && mode == 4)) {
			supported = true;
		}
		return supported && surface.hasDataSeries();
	}

	@Override
	public final Object createHandler(Object item) {
		RenderableSeries surface = (RenderableSeries) item;
		// The context comes from the factory's series, and the modifier is built for this
		// controller's target type.
		HitTestModifierFactoryBase factory = surface.getHitTestFactory();
		Context context = ((RenderableSeries) factory.series).getContext();
		HitTestInfoBase info = factory.createSeriesInfo();
		AppSettings.checkNotNull(context, "context");
		return factory.createModifier(context, info, targetType);
	}

}
