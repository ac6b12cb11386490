/*
 * Two parallel arrays of the same size for dates and values, with an index field that starts at 0.
 */
package app.chart;

import java.util.Date;

public final class DataBuffer {
    public final Date[] dates;
    public final Double[] values;
    public int index = 0;

    public DataBuffer(final int size) {
        dates = new Date[size];
        values = new Double[size];
        index = 0;
    }
}
