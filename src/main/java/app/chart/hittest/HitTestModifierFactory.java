/*
 * Pairs XY hit results with text views: createSeriesInfo wraps the inherited template series in an
 * XyHitTestInfo, and createModifier builds a TextSeriesView over such a result.
 */
package app.chart.hittest;

import android.content.Context;

import app.chart.render.XyRenderableSeries;
import chart.gesture.PanModifier;
import chart.view.DelegatingSeriesView;
import chart.view.SeriesView;
import chart.view.TextSeriesView;

/**
 * Implements the creation of a {@link XyHitTestInfo} and a {@link TextSeriesView} instances
 *
 * @see HitTestModifierFactoryBase
 */
public class HitTestModifierFactory extends HitTestModifierFactoryBase<XyRenderableSeries, XyHitTestInfo<? extends XyRenderableSeries>> {

    @Override
    public XyHitTestInfo<? extends XyRenderableSeries> createSeriesInfo() {
        return new XyHitTestInfo<>(template);
    }

    @Override
    public SeriesView createModifier(Context context, XyHitTestInfo<? extends XyRenderableSeries> seriesInfo, Class<?> clazz) {
        TextSeriesView view = new TextSeriesView(context, seriesInfo);
        // Only the exact PanModifier class matches, not its subclasses; it gets the text view
        // wrapped in a DelegatingSeriesView, any other class gets the text view itself.
        if (clazz == PanModifier.class) {
            return new DelegatingSeriesView(view);
        }
        return view;
    }

}
