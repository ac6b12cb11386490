package data.update;

import range.RangeOptions;

/**
 * What a series refreshes about its X values after an append (see flags.SeriesFlags).
 */
public interface ChartUpdater {
    void update(RangeOptions list);
}
