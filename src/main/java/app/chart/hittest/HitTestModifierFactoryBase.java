package app.chart.hittest;

import android.content.Context;

import chart.series.RenderableSeries;
import app.chart.render.RenderableSeriesFactory;
import chart.view.SeriesView;

/**
 * Implements the creation of a {@link HitTestInfoBase} and a {@link SeriesView} instances
 *
 * @param <TRenderableSeries> the renderable series type associated with this factory.
 * @param <TSeriesInfo> the corresponding type of hit test information
 *
 * @see SeriesView
 */
public abstract class HitTestModifierFactoryBase<TRenderableSeries extends RenderableSeries, TSeriesInfo extends HitTestInfoBase<? extends TRenderableSeries>> extends RenderableSeriesFactory<TRenderableSeries> {

    /**
     * Creates a fresh series info for this factory's series type.
     */
    public abstract TSeriesInfo createSeriesInfo();

    /**
     * clazz names the modifier asking for the view, so subclasses can wrap or vary it.
     */
    public abstract SeriesView createModifier(Context context, TSeriesInfo seriesInfo, Class<?> clazz);

}
