/*
 * Keeps Double values as primitive doubles in a growable array for ValueList, boxing only in get.
 * The slots from size onward are spare capacity, not values.
 */
package range;

import android.os.Parcel;

import java.util.Arrays;

/**
 * Double values kept as primitive doubles.
 */
public final class DoubleValueList extends ValueList<Double> implements DoubleRangeList {
    public double[] items = new double[16];

    @Override
    public final Double get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return items[index];
    }

    @Override
    public final double getDouble(int index) {
        // Reads the array directly, without the size check that get makes, for the search and flag
        // loops in ValueList.
        return items[index];
    }

    @Override
    public final double toDouble(Double value) {
        return value;
    }

    @Override
    public final void ensureCapacity(int capacity) {
        if (capacity > items.length) {
            items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
        }
    }

    @Override
    public final void move(int from, int to, int count) {
        System.arraycopy(items, from, items, to, count);
    }

    @Override
    public final void store(int index, Double value) {
        items[index] = value;
    }

    @Override
    public final double[] toDoubleArray() {
        // Copies just the first size values, so a parcel carries no spare capacity; for example, 3
        // values held in 16 slots give an array of 3.
        return Arrays.copyOf(items, size);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDoubleArray(toDoubleArray());
    }
}
