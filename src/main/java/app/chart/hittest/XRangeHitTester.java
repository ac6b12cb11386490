/*
 * Hit tester for x-range models, checking both the series' range extent and the item's width.
 */
package app.chart.hittest;

import app.chart.model.XRangeModel;

public final class XRangeHitTester extends HitTestProviderBase<XRangeModel> {
    public XRangeHitTester() {
        super(XRangeModel.class);
    }

    @Override
    public final void hitTest(HitTestInfo hitInfo) {
        hitInfo.isHitRange = HitTestUtil.isPointInXRange(hitInfo.hitPoint, renderableSeries, model);
        // Strict half-width test: width 10 accepts distances under 5; dataIndex must already be
        // valid.
        hitInfo.isHit = Math.abs(hitInfo.hitPoint.x - model.xValues.get(hitInfo.dataIndex)) < model.width / 2.0f;
    }
}
