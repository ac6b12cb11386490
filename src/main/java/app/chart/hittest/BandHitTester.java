package app.chart.hittest;

import android.graphics.PointF;

import app.chart.model.LineSeriesModel;

/**
 * Band hit tester implements hit test provider interface to support hit test
 */
public final class BandHitTester extends HitTestProviderBase<LineSeriesModel> {
    public BandHitTester() {
        super(LineSeriesModel.class);
        new PointF();
        new PointF();
    }

    @Override
    public final void hitTest(HitTestInfo hitTestInfo) {
        // Bands count as hit anywhere in the series' x extent, so range hit and hit are always
        // identical.
        final boolean result = HitTestUtil.isPointInXRange(hitTestInfo.hitPoint, renderableSeries, model);
        hitTestInfo.isHitRange = result;
        hitTestInfo.isHit = result;
    }
}
