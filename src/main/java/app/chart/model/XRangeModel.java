package app.chart.model;

import com.scichart.core.model.FloatValues;

/**
 * Points drawn as columns of one pixel width.
 */
public final class XRangeModel extends PointSeriesModel {
    public float width;

    public XRangeModel(FloatValues xValues) {
        super(xValues);
    }
}
