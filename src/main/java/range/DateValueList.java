/*
 * Keeps Date values as epoch milliseconds in a growable long array, so ValueList's inserts,
 * removals and flag checks work on primitives. Only the first size slots hold values. get builds a
 * new Date on each call, so changing the returned Date leaves the list as it was.
 */
package range;

import android.os.Parcel;

import java.util.Arrays;
import java.util.Date;

/**
 * Date values kept as epoch milliseconds.
 */
public final class DateValueList extends ValueList<Date> implements DateRangeList {
    public long[] items = new long[16];

    @Override
    public final Date get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return new Date(items[index]);
    }

    @Override
    public final double getDouble(int index) {
        return items[index];
    }

    @Override
    public final double toDouble(Date value) {
        return value.getTime();
    }

    @Override
    public final void ensureCapacity(int capacity) {
        // Grows to the larger of the request and double the current length. For example, 16 slots
        // asked to hold 17 become 32, so a run of appends copies the array only now and then.
        if (capacity > items.length) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    @Override
    public final void move(int from, int to, int count) {
        System.arraycopy(items, from, items, to, count);
    }

    @Override
    public final void store(int index, Date value) {
        items[index] = value.getTime();
    }

    @Override
    public final long[] toLongArray() {
        return Arrays.copyOf(items, size);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLongArray(toLongArray());
    }
}
