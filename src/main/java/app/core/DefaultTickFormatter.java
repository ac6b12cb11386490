/*
 * Computes a date axis' data extent into a DateRange by asking the axis to collect it, and marks
 * the result empty when nothing was collected.
 */
package app.core;

import app.chart.NumericAxis;
import app.chart.bounds.RangeCalculator;
import range.DateRange;
import range.Range;

/**
 * Data extent of a date axis.
 */
public final class DefaultTickFormatter extends RangeCalculator {
    public DefaultTickFormatter() {
        super(new DateRange());
    }

    @Override
    public void calculate(Range result) {
        // axis must be a NumericAxis or this throws ClassCastException; a false return from
        // collectDataRange sets empty.
        empty = !((NumericAxis) axis).collectDataRange(result);
    }
}
