package app.chart.surface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.chart.coords.DefaultCoordinateCalculator;
import app.renderdata.ColumnRenderData;
import data.series.FifoDataSeries;

public class SampleSeriesTest {

    private static DefaultCoordinateCalculator calculator(double min, double max, int size, boolean horizontal) {
        DefaultCoordinateCalculator calculator = new DefaultCoordinateCalculator(null);
        calculator.min = min;
        calculator.max = max;
        calculator.size = size;
        calculator.horizontal = horizontal;
        return calculator;
    }

    @Test
    public void constructedSeriesGathersMapsAndMeasuresItsColumns() {
        SampleSeries sample = new SampleSeries();
        FifoDataSeries series = (FifoDataSeries) sample.dataSeries;
        assertEquals(11, series.xBuffer.size());
        for (int i = 0; i < 11; i++) {
            assertEquals(i - 5, (Double) series.xBuffer.get(i), 0);
            double y = (Double) series.yBuffer.get(i);
            assertTrue(y >= 15 && y < 115);
        }

        // Points 2..4 (x -3..-1) over an x axis -5..5 on 300 px: x pixels 60, 90, 120, width 30 * 0.8.
        ColumnRenderData data = (ColumnRenderData) sample.G;
        data.xCalculator = calculator(-5, 5, 300, true);
        data.yCalculator = calculator(0, 200, 100, false);
        data.indexRange.min = 2;
        data.indexRange.max = 4;
        sample.X(data, series, null, null);
        data.updateCoordinates(data.size());
        sample.T();
        assertEquals(3, data.size());
        assertEquals(-3, data.xValues.get(0), 0);
        assertEquals(4, data.indices.get(2));
        assertEquals(90f, data.xCoords.get(1), 1e-3f);
        assertEquals(24f, data.columnWidth, 1e-3f);
        // The zero line is y 0, the bottom of a 100 px high axis.
        assertEquals(100f, data.zeroLineY, 1e-3f);
    }

    @Test
    public void columnsStraddlingTheViewportTakeTheirOwnSpacing() {
        SampleSeries sample = new SampleSeries();
        ColumnRenderData data = (ColumnRenderData) sample.G;
        data.xCalculator = calculator(0, 300, 300, true);
        data.yCalculator = calculator(0, 200, 100, false);
        data.xCoords.add(new float[] {-50, 100, 400});
        sample.T();
        assertEquals(120f, data.columnWidth, 1e-3f);
    }
}
