package app.chart.model;

import com.scichart.core.model.FloatValues;

/**
 * A line's points: stepped lines hold each y until the next point; skipNaN joins the points
 * around NaN gaps.
 */
public final class LineSeriesModel extends ScatterSeriesModel {
    public boolean stepped;
    public boolean skipNaN;

    public LineSeriesModel(FloatValues xValues, FloatValues yValues) {
        super(xValues, yValues);
    }
}
