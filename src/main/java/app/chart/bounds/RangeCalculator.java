package app.chart.bounds;

import app.chart.Axis;
import app.core.ServiceHolder;
import chart.services.ServiceLocator;
import range.Range;

/**
 * Computes the extent of the data shown on an axis; the result is kept until it is marked dirty.
 */
public abstract class RangeCalculator implements ServiceHolder {
    public boolean dirty = true;
    /**
     * Set when the last calculation found no data.
     */
    public boolean empty = true;
    public final Range result;
    public Axis axis;

    public RangeCalculator(Range result) {
        this.result = result;
    }

    @Override
    public final boolean isAttached() {
        return axis != null;
    }

    @Override
    public final void attach(ServiceLocator services) {
        axis = services.getService(Axis.class);
        dirty = true;
    }

    @Override
    public final void detach() {
        axis = null;
        dirty = true;
    }

    /**
     * Writes the data extent into the given range; leaves it undefined when there is no data.
     */
    public abstract void calculate(Range result);
}
