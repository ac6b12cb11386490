package flags;

import range.RangeOptions;

/**
 * What a series knows about its X values, refreshed after each append: ascending (ranges come
 * from the ends, lookups search) and evenly spaced.
 */
public class SeriesFlags implements data.update.ChartUpdater {
    public boolean ascending = true;
    public boolean evenlySpaced = true;

    @Override
    public final void update(RangeOptions list) {
        ascending = list.isSortedAscending();
        evenlySpaced = list.isEvenlySpaced();
    }
}
