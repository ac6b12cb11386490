// Stand-in for the chart library's public list helpers (com.scichart.data.model.SciListUtil):
// the search the hit testers run over a series' pixel X values.
package com.scichart.data.model;

import search.SearchMode;

public final class SciListUtil {
    public static final SciListUtil INSTANCE = new SciListUtil();

    /**
     * Index of value among the first size items: a binary search when sorted (ascending), else a
     * scan for the nearest item. -1 when there are no items, or for Exact without a match.
     */
    public int findIndex(float[] items, int size, boolean sorted, float value, SearchMode mode) {
        if (size <= 0) {
            return -1;
        }
        if (!sorted) {
            int best = 0;
            for (int i = 1; i < size; i++) {
                if (Math.abs(items[i] - value) < Math.abs(items[best] - value)) {
                    best = i;
                }
            }
            return mode != SearchMode.Exact || items[best] == value ? best : -1;
        }
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (items[mid] < value) {
                low = mid + 1;
            } else if (items[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // high is the last item below value, low the first above it.
        switch (mode) {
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
                return value - items[high] <= items[low] - value ? high : low;
            default:
                return -1;
        }
    }
}
