package range;

import java.util.AbstractList;

import search.SearchMode;

/**
 * Growable list of one value type kept in a primitive array. It tracks on each change whether its
 * values are ascending (isSortedAscending) and evenly spaced (isEvenlySpaced), which the series flags copy.
 */
public abstract class ValueList<T extends Comparable<T>> extends AbstractList<T> implements IndexedRangeList<T> {
    public int size;
    public boolean ascending = true;
    public boolean evenlySpaced = true;

    /**
     * The value at index as a double, for searches and spacing checks.
     */
    public abstract double getDouble(int index);

    public abstract void ensureCapacity(int capacity);

    /**
     * Moves count values from index from to index to inside the backing array.
     */
    public abstract void move(int from, int to, int count);

    public abstract void store(int index, T value);

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final T set(int index, T value) {
        T old = get(index);
        store(index, value);
        updateFlags(0);
        return old;
    }

    @Override
    public final void add(int index, T value) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        ensureCapacity(size + 1);
        move(index, index + 1, size - index);
        store(index, value);
        size++;
        modCount++;
        updateFlags(index == size - 1 ? index : 0);
    }

    @Override
    public final T remove(int index) {
        T old = get(index);
        move(index + 1, index, size - index - 1);
        size--;
        modCount++;
        updateFlags(0);
        return old;
    }

    @Override
    public final void clear() {
        size = 0;
        modCount++;
        updateFlags(0);
    }

    @Override
    public final boolean addAllValues(T[] values) {
        int start = size;
        ensureCapacity(size + values.length);
        for (T value : values) {
            store(size++, value);
        }
        modCount++;
        updateFlags(start);
        return values.length > 0;
    }

    /**
     * Inserts count values spread evenly from range's minimum to its maximum at pos.
     */
    @Override
    public final void insertRange(int pos, int count, Range<T> range) {
        double min = range.getMinValue();
        double step = count > 1 ? (range.getMaxValue() - min) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            add(pos + i, range.getConverter().fromDouble(min + step * i));
        }
    }

    @Override
    public final void addRange(Range<T> range) {
        insertRange(size, 2, range);
    }

    /**
     * Sets range to the smallest and largest of all values; an empty list leaves it as it is.
     */
    public final void getMinMax(Range<T> range) {
        getMinMaxInRange(0, size, range);
    }

    /**
     * Sets range to the smallest and largest of the values from start up to end (exclusive).
     */
    public final void getMinMaxInRange(int start, int end, Range<T> range) {
        if (start >= end) {
            return;
        }
        int minIndex = start;
        int maxIndex = start;
        for (int i = start + 1; i < end; i++) {
            double value = getDouble(i);
            if (value < getDouble(minIndex)) {
                minIndex = i;
            }
            if (value > getDouble(maxIndex)) {
                maxIndex = i;
            }
        }
        range.setMinMax(get(minIndex), get(maxIndex));
    }

    /**
     * Binary search over ascending values. A value outside the list rounds to the first or last
     * index; Exact gives -1 when the value is missing, and an empty list always gives -1.
     */
    @Override
    public final int indexOfValue(T value, SearchMode searchMode) {
        if (size == 0) {
            return -1;
        }
        double target = toDouble(value);
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            double current = getDouble(mid);
            if (current < target) {
                low = mid + 1;
            } else if (current > target) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Here high < low: high is the last index below the value and low the first above it.
        switch (searchMode) {
            case RoundDown:
                return Math.max(high, 0);
            case RoundUp:
                return Math.min(low, size - 1);
            case Nearest:
                if (high < 0) {
                    return 0;
                }
                if (low >= size) {
                    return size - 1;
                }
                return target - getDouble(high) <= getDouble(low) - target ? high : low;
            default:
                return -1;
        }
    }

    public abstract double toDouble(T value);

    /**
     * Ascending, by value.
     */
    @Override
    public final boolean isSortedAscending() {
        return ascending;
    }

    /**
     * Evenly spaced: every step between neighbours equals the first one.
     */
    @Override
    public final boolean isEvenlySpaced() {
        return evenlySpaced;
    }

    /**
     * Checks the flags from index from on; appends only check the new values, other changes
     * recheck the whole list.
     */
    public final void updateFlags(int from) {
        if (from <= 0) {
            ascending = true;
            evenlySpaced = true;
            from = 1;
        }
        for (int i = Math.max(from, 1); i < size; i++) {
            double step = getDouble(i) - getDouble(i - 1);
            if (step < 0) {
                ascending = false;
            }
            if (i >= 2 && Math.abs(step - (getDouble(1) - getDouble(0))) > 1e-9 * Math.max(1, Math.abs(step))) {
                evenlySpaced = false;
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
