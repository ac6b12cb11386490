package app.chart.hittest;

import app.chart.render.XyRenderableSeries;

/**
 * Line series specific implementation of {@link HitTestModifierFactoryBase}
 *
 * @see LineSeriesHitTester
 */
public final class LineSeriesHitTestFactory extends HitTestModifierFactory {
    @Override
    public final XyHitTestInfo<? extends XyRenderableSeries> createSeriesInfo() {
        // Line series get the interpolating info instead of the plain XY one.
        return new LineSeriesHitTester(template);
    }
}
