/*
 * Fills the range from the numeric axis' data.
 */
package app.chart.bounds;

import app.chart.NumericAxis;
import range.DoubleRange;
import range.Range;

/**
 * Data extent of a numeric axis.
 */
public final class DefaultRangeCalculator extends RangeCalculator {
    public DefaultRangeCalculator() {
        super(new DoubleRange());
    }

    @Override
    public void calculate(Range result) {
        // The attached axis must be a NumericAxis; false means no data.
        empty = !((NumericAxis) axis).collectDataRange(result);
    }
}
