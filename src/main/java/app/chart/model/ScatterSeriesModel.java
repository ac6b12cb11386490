package app.chart.model;

import com.scichart.core.model.FloatValues;

/**
 * Adds the pixel y of each drawn point.
 */
public class ScatterSeriesModel extends PointSeriesModel {
    public final FloatValues yValues;

    public ScatterSeriesModel(FloatValues xValues, FloatValues yValues) {
        super(xValues);
        this.yValues = yValues;
    }

    /**
     * A vertical series has its X axis upright, so data x runs along screen y.
     */
    public final boolean isVertical() {
        return xAxis != null && !xAxis.isHorizontal();
    }
}
