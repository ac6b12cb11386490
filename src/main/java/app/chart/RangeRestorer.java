package app.chart;

import range.RangeVisitor;

/**
 * Listener that coerces the visible range into the axis' limit range.
 */
public final class RangeRestorer<T extends Comparable<T>> implements RangeVisitor {
    public final BaseAxis owner;

    public RangeRestorer(NumericAxis axis) {
        this.owner = axis;
    }

    /**
     * Coerces visibleRange in place into the limit range; nothing changes when no limit range is
     * set.
     */
    @Override
    public final void onBoundsChanged(Comparable min, Comparable max) {
        BaseAxis<T> axis = this.owner;
        axis.restoreRange(axis.visibleRange);
    }
}
