/*
 * Tests in pixel space whether a hit point's x falls inside a series' x range.
 */
package app.chart.hittest;

import android.graphics.PointF;

import app.chart.axis.AxisScale;
import app.chart.model.SeriesModel;
import chart.series.RenderableSeries;
import range.Range;

public final class HitTestUtil {
    public static boolean isPointInXRange(
            PointF hitPoint,
            RenderableSeries series,
            SeriesModel model
    ) {
        AxisScale xAxis = model.getXAxis();
        xAxis.refresh();
        Range xRange = series.getXRange();

        double max = xRange.max();
        double min = xRange.min();

        float hitMax = xAxis.toPixel(max);
        float hitMin = xAxis.toPixel(min);

        float x = hitPoint.x;
        // Pixels may decrease as data grows, so the two ends are ordered first; flooring the low
        // end and ceiling the high end widen the test to whole pixels, e.g. ends 10.4 and 20.6
        // accept x from 10 to 21.
        return (hitMax < hitMin)
                ? (Math.floor(hitMax) <= x && x <= Math.ceil(hitMin))
                :
                (Math.floor(hitMin) <= x && x <= Math.ceil(hitMax));
    }

    public static final class PointPair {
        public final PointF first = new PointF();
        public final PointF second = new PointF();
    }
}
