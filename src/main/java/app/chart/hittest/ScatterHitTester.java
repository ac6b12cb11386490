package app.chart.hittest;

import app.chart.model.ScatterSeriesModel;

/**
 * Scatter hit tester implements hit test provider interface to support hit test
 */
public final class ScatterHitTester extends NearestPointHitTester<ScatterSeriesModel> {
    /**
     * Scatter series use the nearest-x point search with the scatter model.
     */
    public ScatterHitTester() {
        super(ScatterSeriesModel.class);
    }
}
