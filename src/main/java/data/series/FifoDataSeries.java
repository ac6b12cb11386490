/*
 * Stores X values in an indexed list and Y values in a Double list, each created by the buffer
 * factory registered for its type. computeIndexRange maps a visible X interval to an inclusive
 * index range. updateRange writes that range into the caller's object, and getValuesInRange uses
 * it to read the Y minimum and maximum over those indices under the read lock.
 */
package data.series;

import java.util.HashMap;

import axis.RangeQuery;
import common.RangeCreator;
import flags.SeriesFlags;
import flags.UpdateFlags;
import numerics.Rounding;
import range.BufferFactory;
import range.IndexedRangeList;
import range.IntShortRange;
import range.Range;
import range.RangeFactory;
import range.RangeList;
import threading.ChartLock;

/**
 * Series backed by an indexed X list and a Double Y list. While flags.ascending is set, the X
 * range comes from the first and last items and lookups use findIndex.
 */
public final class FifoDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends AbstractDataSeries<TX, TY> implements RangeSeries<TX, TY>, IndexableSeries<TX, TY> {
    /**
     * Set once in the constructor to a new UpdateFlags. updater refers to the same object, so
     * changing a flag through either name affects both.
     */
    public final SeriesFlags flags;
    /**
     * The flags under the name the sample series reads them by.
     */
    public final SeriesFlags updater;
    public final IndexedRangeList<TX> xBuffer;
    public final RangeList<TY> yBuffer;

    @Override
    public final void reset() {
    }

    public FifoDataSeries(Class<TX> cls) {
        super(cls);
        UpdateFlags flags = new UpdateFlags();
        this.flags = flags;
        this.updater = flags;
        // Factories are looked up by class. A type with no registered factory makes the
        // constructor throw UnsupportedOperationException naming that type, checking X first and
        // then Double.
        HashMap factories = com.scichart.data.model.BufferFactoryRegistry.factories;
        BufferFactory xFactory = (BufferFactory) factories.get(cls);
        if (xFactory == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    cls.getSimpleName()));
        }
        this.xBuffer = xFactory.createIndexedList();
        BufferFactory yFactory = (BufferFactory) factories.get(Double.class);
        if (yFactory == null) {
            throw new UnsupportedOperationException(String.format("Type %s is not supported by FifoBufferFactory",
                    Double.class.getSimpleName()));
        }
        this.yBuffer = yFactory.createList();
    }

    @Override
    public final boolean isXSorted() {
        return this.flags.ascending;
    }

    @Override
    public final boolean isXEvenlySpaced() {
        return this.flags.evenlySpaced;
    }

    @Override
    public final boolean isSortedAscending() {
        return isXSorted();
    }

    @Override
    public final boolean isEvenlySpaced() {
        return isXEvenlySpaced();
    }

    @Override
    public final void fillXRange(Range<TX> range) {
        if (this.flags.ascending) {
            IndexedRangeList<TX> indexedRangeList = this.xBuffer;
            if (!indexedRangeList.isEmpty()) {
                range.setMinMax(indexedRangeList.get(0), indexedRangeList.get(indexedRangeList.size() - 1));
                return;
            } else {
                // An empty list yields an inverted range whose minimum is the X type's largest
                // value and whose maximum is its smallest.
                range.setMinMax(getXBounds().getMaxValue(), getXBounds().getMinValue());
                return;
            }
        } else {
            this.xBuffer.getMinMax(range);
        }
    }

    @Override
    public final void updateRange(IntShortRange range, RangeQuery params) {
        // The bounds are read before validate() is called, so the index range is computed from the
        // values as passed in.
        double visibleMin = params.getMinAsDouble();
        double visibleMax = params.getMaxAsDouble();
        params.validate();
        computeIndexRange(range, visibleMin, visibleMax, false);
    }

    @Override
    public final Range getValuesInRange(RangeQuery params) {
        IntShortRange indexRange = new IntShortRange(0);
        double visibleMin = params.getMinAsDouble();
        double visibleMax = params.getMaxAsDouble();
        params.validate();
        computeIndexRange(indexRange, visibleMin, visibleMax, false);
        if (indexRange.isDefined()) {
            int start = Math.max(((Integer) indexRange.minimum).intValue(), 0);
            // The end is exclusive: an index range of 2 to 5 over 10 points gives start 2 and end
            // 6, and a maximum of 12 is capped to end 10.
            int end = Math.min(((Integer) indexRange.maximum).intValue() + 1, getCount());
            Range values = RangeFactory.create(getYType());
            ChartLock lock = getLock();
            lock.readLock();
            try {
                this.yBuffer.getMinMaxInRange(start, end, values);
            } finally {
                lock.readUnlock();
            }
            return values;
        }
        // When no index range is defined, the result spans the Y type's full bounds from minimum
        // to maximum. It is null if no RangeCreator exists for the Y type.
        Comparable minValue = getYBounds().getMinValue();
        Comparable maxValue = getYBounds().getMaxValue();
        Class yType = getYType();
        RangeCreator creator = RangeFactory.creators.get(yType);
        if (creator != null) {
            Range values = creator.create();
            values.setMinMax(minValue, maxValue);
            return values;
        }
        return null;
    }

    @Override
    public final int getCount() {
        return this.xBuffer.size();
    }

    /**
     * Writes an inclusive index range into indexRange. With an empty list the result is 0 to -1,
     * so a loop from minimum to maximum runs zero times.
     */
    public final void computeIndexRange(IntShortRange indexRange, double min, double max, boolean useIndices) {
        Rounding roundDown = Rounding.RoundDown;
        Rounding roundUp = Rounding.RoundUp;
        IndexedRangeList<TX> indexedRangeList = this.xBuffer;
        boolean isIntegral = true;
        if (!indexedRangeList.isEmpty()) {
            if (useIndices) {
                // With useIndices, min and max are already indices: min 1.3 and max 4.2 over 4
                // items give 1 to 3 after flooring, ceiling and clamping.
                indexRange.setMinMaxDouble(Math.max(Math.floor(min), 0.0d), Math.min(Math.ceil(max), indexedRangeList.size() - 1));
            } else {
                // Starts at -1 to -1, which remains if sorted data does not overlap the requested
                // interval.
                indexRange.setMinMax(-1, -1);
                int size = indexedRangeList.size();
                if (!this.flags.ascending) {
                    // Unsorted X cannot be searched, so every index is included.
                    indexRange.setMinMaxDouble(0.0d, size - 1);
                } else {
                    Class<TX> xType = getXType();
                    Class cls = Byte.class;
                    if (xType != cls) {
                        cls = Short.class;
                        if (xType != cls) {
                            cls = Integer.class;
                            if (xType != cls) {
                                cls = Long.class;
                                if (xType != cls) {
                                    isIntegral = false;
                                }
                            }
                        }
                    }
                    // Integer X types widen the interval to whole numbers, so 2.4 to 7.6 becomes 2
                    // to 8.
                    if (isIntegral) {
                        min = Math.floor(min);
                        max = Math.ceil(max);
                    }
                    Comparable minValue = getXBounds().fromDouble(min);
                    Comparable maxValue = getXBounds().fromDouble(max);
                    ChartLock lock = getLock();
                    lock.readLock();
                    try {
                        Comparable first = indexedRangeList.get(0);
                        Comparable last = indexedRangeList.get(size - 1);
                        // The search runs only when the last X is at least min and the first X is
                        // at most max, that is, when the data overlaps the interval.
                        if (last.compareTo(minValue) >= 0 && first.compareTo(maxValue) <= 0) {
                            indexRange.setMinMaxDouble(indexedRangeList.findIndex(minValue, roundDown), indexedRangeList.findIndex(maxValue, roundUp));
                        }
                    } finally {
                        lock.readUnlock();
                    }
                }
            }
            if (indexRange.isDefined()) {
                // Clamps a defined range into the list: minimum -2 and maximum 12 over 10 items
                // become 0 and 9.
                indexRange.setMin(Math.max(((Integer) indexRange.minimum).intValue(), 0));
                indexRange.setMax(Math.min(((Integer) indexRange.maximum).intValue(), indexedRangeList.size() - 1));
            }
            // A minimum above the maximum is reset to 0, so 7 to 3 becomes 0 to 3.
            if (((Integer) indexRange.minimum).compareTo((Integer) indexRange.maximum) > 0) {
                indexRange.setMin(0);
            }
            return;
        }
        indexRange.setMinMax(0, -1);
    }

    @Override
    public final IndexedRangeList<TX> getXValueList() {
        return this.xBuffer;
    }

    @Override
    public final RangeList<TY> getYBuffer() {
        return this.yBuffer;
    }

    @Override
    public final boolean hasData() {
        // Both lists must be non-empty, since getCount counts only the X values.
        return getCount() > 0 && this.yBuffer.size() > 0;
    }
}
