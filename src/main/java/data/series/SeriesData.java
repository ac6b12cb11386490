package data.series;

import converter.ValueConverter;
import range.IntShortRange;
import range.Range;
import range.RangeOptions;
import threading.ChartLock;

/**
 * A series offers typed X and Y access, bounds, a shared lock, and translation of a visible X
 * range into indices.
 */
public interface SeriesData<TX extends Comparable<TX>, TY extends Comparable<TY>> extends ObservableSeries, RangeOptions {
    Range getValuesInRange(Range query);

    ChartLock getLock();

    Class<TX> getXType();

    Range<TX> getXValues();

    ValueConverter<TX> getXRange();

    Class<TY> getYType();

    Range<TY> getYValues();

    ValueConverter<TY> getYRange();

    void reset();

    void updateRange(IntShortRange indexRange, Range query);
}
