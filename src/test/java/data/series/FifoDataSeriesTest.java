/*
 * Tests FifoDataSeries with Date x and Double y values. It checks the count and the x and y ranges
 * after appending, the x range when the dates are not ascending, and that observers are held back
 * while a suspender is out. The series helper fills the x and y buffers directly under the series
 * lock, then updates the flags from the x buffer.
 */
package data.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import app.framework.SurfaceGuard;
import model.ChartModel;
import range.DateRange;
import range.Range;

public class FifoDataSeriesTest {

    /**
     * values must be at least as long as times, since both arrays are indexed up to times.length.
     */
    private static FifoDataSeries<Date, Double> series(long[] times, double[] values) {
        FifoDataSeries<Date, Double> series = new FifoDataSeries<>(Date.class);
        Date[] dates = new Date[times.length];
        Double[] ys = new Double[values.length];
        for (int i = 0; i < times.length; i++) {
            dates[i] = new Date(times[i]);
            ys[i] = values[i];
        }
        // Appended as the log view fills its series: both lists under the lock, then the flags.
        series.lock.lock();
        try {
            series.xBuffer.addAllValues(dates);
            series.yBuffer.addAllValues(ys);
            // The flags are updated only after both buffers hold the new points, so ascending
            // describes the x values just added.
            series.flags.update(series.xBuffer);
        } finally {
            series.lock.unlock();
        }
        return series;
    }

    @Test
    public void appendedDateSeriesReportsItsRanges() {
        FifoDataSeries<Date, Double> series = series(new long[] {1000, 2000, 3000, 4000, 5000},
                new double[] {5, -2, 9, 1, 7});
        assertEquals(5, series.getCount());
        // The times 1000 to 5000 only rise, so the series is flagged ascending.
        assertTrue(series.flags.ascending);
        Range<Date> x = series.getXValues();
        assertEquals(1000, x.getMin().getTime());
        assertEquals(5000, x.getMax().getTime());
        Range<Double> y = series.getYValues();
        // The y values 5, -2, 9, 1 and 7 give a minimum of -2 and a maximum of 9.
        assertEquals(-2.0, y.getMin(), 0);
        assertEquals(9.0, y.getMax(), 0);

        // A window between points widens to the neighbours outside it: 3500..4500 takes points 2..4.
        Range window = series.getValuesInRange(new DateRange(new Date(3500), new Date(4500)));
        // Points 2 to 4 hold 9, 1 and 7, so the window's y range is 1 to 9.
        assertEquals(1.0, (Double) window.getMin(), 0);
        assertEquals(9.0, (Double) window.getMax(), 0);
        // A window past the data has no points, so the whole Double range comes back.
        Range none = series.getValuesInRange(new DateRange(new Date(6000), new Date(7000)));
        assertEquals(Double.MAX_VALUE, (Double) none.getMax(), 0);
    }

    @Test
    public void unsortedXIsScannedForItsRange() {
        FifoDataSeries<Date, Double> series = series(new long[] {3000, 1000, 2000}, new double[] {1, 2, 3});
        // The times 3000, 1000, 2000 are not ascending, but the x range still comes out as 1000 to
        // 3000.
        assertFalse(series.flags.ascending);
        Range<Date> x = series.getXValues();
        assertEquals(1000, x.getMin().getTime());
        assertEquals(3000, x.getMax().getTime());
    }

    @Test
    public void observersWaitWhileTheSeriesIsSuspended() {
        FifoDataSeries<Date, Double> series = series(new long[] {1000}, new double[] {1});
        final int[] calls = new int[1];
        series.addObserver(new ChartModel() {
            @Override
            public void onSeriesChanged() {
                calls[0]++;
            }
        });
        // Two notifications while the guard is held reach the observer as a single call on
        // release. The notification after release is delivered at once.
        SurfaceGuard guard = series.createSuspender();
        series.notifyObservers(1);
        series.notifyObservers(1);
        assertEquals(0, calls[0]);
        guard.release();
        assertEquals(1, calls[0]);
        series.notifyObservers(1);
        assertEquals(2, calls[0]);
    }
}
