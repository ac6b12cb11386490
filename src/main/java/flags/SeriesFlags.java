package flags;

import range.RangeOptions;

/**
 * What a series knows about its X values, refreshed after each append: enabled while they are
 * ascending (ranges come from the ends, lookups search), capacityLimited while evenly spaced.
 */
public class SeriesFlags implements data.update.ChartUpdater {
    public boolean enabled = true;
    public boolean capacityLimited = true;

    @Override
    public final void update(RangeOptions list) {
        enabled = list.isEditable();
        capacityLimited = list.isReversed();
    }
}
