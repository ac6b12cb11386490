package app.chart.hittest;

import app.chart.model.XRangeModel;

/**
 * Column hit tester implements hit test provider interface to support hit test
 */

public final class ColumnHitTester extends NearestPointHitTester<XRangeModel> {

    /**
     * Columns pick the data point nearest to x in an XRangeModel.
     */
    public ColumnHitTester() {
        super(XRangeModel.class);
    }
}
