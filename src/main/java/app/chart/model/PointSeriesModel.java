package app.chart.model;

import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;

/**
 * Pixel x of each drawn point, and the index in the data series each came from.
 */
public abstract class PointSeriesModel extends SeriesModel {
    public final FloatValues xValues;
    public final IntegerValues indices = new IntegerValues();
    /**
     * True when xValues grow from left to right (a sorted data series).
     */
    public boolean isSorted;

    public PointSeriesModel(FloatValues xValues) {
        this.xValues = xValues;
    }
}
