package app.core;

import app.chart.format.DefaultLabelProvider;
import com.scichart.core.model.DoubleValues;
import range.Range;
import ticks.TickCoordinates;

import java.util.TimeZone;

/**
 * Date tick provider: major ticks at a calendar step (seconds to years, in milliseconds) aligned
 * to local time, giving at most the axis' major tick count over the visible range.
 */
public final class NumericLabelProvider extends DefaultLabelProvider {
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long[] STEPS = {
            SECOND, 2 * SECOND, 5 * SECOND, 10 * SECOND, 15 * SECOND, 30 * SECOND,
            MINUTE, 2 * MINUTE, 5 * MINUTE, 10 * MINUTE, 15 * MINUTE, 30 * MINUTE,
            HOUR, 2 * HOUR, 3 * HOUR, 6 * HOUR, 12 * HOUR,
            DAY, 2 * DAY, 7 * DAY, 14 * DAY, 30 * DAY, 91 * DAY, 182 * DAY, 365 * DAY
    };

    @Override
    public void computeTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        Range range = axis.getVisibleRange();
        double min = range.getMinValue();
        double max = range.getMaxValue();
        double raw = (max - min) / Math.max(1, axis.getMajorTickCount());
        double step = 0;
        for (long s : STEPS) {
            if (s >= raw) {
                step = s;
                break;
            }
        }
        if (step == 0) {
            step = niceStep(raw / (365 * DAY)) * 365 * DAY;
        }
        // Steps up to a day fall on local clock times.
        double origin = step <= DAY ? -TimeZone.getDefault().getOffset((long) min) : 0;
        ((TickCoordinates) state).startsWithBand = fillTicks(minorTicks, majorTicks, min, max, step, axis.getMinorTickCount(), origin);
    }
}
