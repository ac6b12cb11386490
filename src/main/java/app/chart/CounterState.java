/*
 * Reusable holder for an axis size and the extra space on each of its four sides; clear zeroes it
 * for reuse.
 */
package app.chart;

import chart.render.Clearable;

public final class CounterState implements Clearable {
    public int additionalLeftSize;

    public int axisSize;

    public int additionalBottomSize;

    public int additionalRightSize;

    public int additionalTopSize;

    /**
     * Zeroes all five sizes so the instance can be reused.
     */
    @Override
    public final void clear() {
        axisSize = 0;
        additionalRightSize = 0;
        additionalLeftSize = 0;
        additionalBottomSize = 0;
        additionalTopSize = 0;
    }
}
