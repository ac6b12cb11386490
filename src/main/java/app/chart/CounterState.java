package app.chart;

import chart.render.Clearable;

public final class CounterState implements Clearable {
    public int end;

    public int start;

    public int index;

    public int min;

    public int max;

    /**
     * Zeroes all five counters so the instance can be reused.
     */
    @Override
    public final void clear() {
        start = 0;
        min = 0;
        end = 0;
        index = 0;
        max = 0;
    }
}
