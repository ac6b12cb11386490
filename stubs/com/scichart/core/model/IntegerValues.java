// Stand-in for the chart library's public IntegerValues (com.scichart.core.model): a growable list
// of primitive ints that the chart's tick, label and drawing code fill and read in place.
package com.scichart.core.model;

import java.util.Arrays;

public final class IntegerValues {
    public int[] items;
    public int size;

    public IntegerValues() {
        this(16);
    }

    public IntegerValues(int capacity) {
        items = new int[capacity];
    }

    public int size() {
        return size;
    }

    /**
     * The backing array itself; only the first size() items are values.
     */
    public int[] getItemsArray() {
        return items;
    }

    /**
     * Grows the backing array when needed; new items keep whatever the array held.
     */
    public void setSize(int newSize) {
        if (newSize > items.length) {
            items = Arrays.copyOf(items, Math.max(newSize, items.length * 2));
        }
        size = newSize;
    }

    public void add(int value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    /**
     * Appends the whole array.
     */
    public void add(int[] values) {
        int start = size;
        setSize(size + values.length);
        System.arraycopy(values, 0, items, start, values.length);
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        return items[index];
    }

    public void set(int index, int value) {
        if (index >= size) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        items[index] = value;
    }

    public void clear() {
        size = 0;
    }

    /**
     * Drops the values and the backing array's memory.
     */
    public void disposeItems() {
        items = new int[0];
        size = 0;
    }
}
