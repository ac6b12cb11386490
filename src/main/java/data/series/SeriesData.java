/*
 * Read contract for a typed X/Y series: its value types, bounds, current ranges, a lock for
 * readers, range queries by visible interval and the X ordering flags.
 */
package data.series;

import axis.RangeQuery;
import math.ValueBounds;
import range.IntShortRange;
import range.Range;
import range.RangeOptions;
import threading.ChartLock;

public interface SeriesData<TX extends Comparable<TX>, TY extends Comparable<TY>> extends ObservableSeries, RangeOptions {
    Range getValuesInRange(RangeQuery query);

    ChartLock getLock();

    Class<TX> getXType();

    Range<TX> getXValues();

    ValueBounds<TX> getXBounds();

    Class<TY> getYType();

    Range<TY> getYValues();

    ValueBounds<TY> getYBounds();

    void reset();

    /**
     * Fills the given index range from the query rather than returning a new one.
     */
    void updateRange(IntShortRange indexRange, RangeQuery query);

    /**
     * X ascending (the first RangeOptions flag).
     */
    boolean isXSorted();

    /**
     * X evenly spaced (the second RangeOptions flag).
     */
    boolean isXEvenlySpaced();
}
