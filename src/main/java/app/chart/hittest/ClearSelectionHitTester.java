/*
 * Hit tester for scatter-series models whose hit test only clears the attached series' selection,
 * leaving the HitTestInfo untouched.
 */
package app.chart.hittest;

import app.chart.model.ScatterSeriesModel;

public final class ClearSelectionHitTester extends HitTestProviderBase<ScatterSeriesModel> {

    public ClearSelectionHitTester() {
        super(ScatterSeriesModel.class);
    }

    @Override
    public final void hitTest(HitTestInfo hitTestInfo) {
        renderableSeries.clearSelection();
    }

}
