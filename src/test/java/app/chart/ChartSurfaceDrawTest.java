/*
 * Builds the surface off screen under native graphics, measures and lays it out at 800 by 480, and
 * draws it into a bitmap. The first test then checks the axis layout rectangles, the fitted Y
 * range, the visible label counts and the red pixels of the line. A second test checks that the
 * surface's static license key setter throws.
 */
package app.chart;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.scichart.charting.visuals.SciChartSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Date;

import app.paint.AxisLineStyle;
import app.paint.TextStyle;
import charts.Charts;
import data.series.FifoDataSeries;
import range.DoubleRange;
import renderers.ChartModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A surface with a date X axis at the bottom, a numeric Y axis on each side and a line series
 * lays out its axes around the series area, fits the Y axis to the data and draws tick labels
 * and the line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ChartSurfaceDrawTest {
    /**
     * A fixed epoch time in milliseconds, so the X range and the sample dates don't depend on the
     * clock.
     */
    private static final long T0 = 1700000000000L;

    @Test
    public void surfaceLaysOutAxesAndDrawsLabelsAndLine() {
        Context context = RuntimeEnvironment.getApplication();
        SciChartSurface surface = new SciChartSurface(context);
        DateAxis x = new DateAxis(context);
        x.setPlacement(Placement.Bottom);
        x.axisId = "X";
        x.majorStroke.setValue(new AxisLineStyle(0xFF808080, true, 2));
        x.labelStyleProperty.setValue(new TextStyle(Typeface.DEFAULT, 20, Color.WHITE, true));
        // The range spans exactly the 100 samples below, which lie 1000 ms apart from T0 to T0 +
        // 99000.
        x.visibleRange.setMinMax(new Date(T0), new Date(T0 + 99_000L));
        LinearAxis left = yAxis(context, Placement.Left, "YL");
        // Always refits the left axis to its data on each frame, so drawing sets its range. growBy
        // widens the fitted span of 60 by 0.1, that is 6, at each end, which gives 14..86.
        left.zoomMode.setValue(ZoomMode.Always);
        left.growBy = new DoubleRange(0.1, 0.1);
        // The right axis keeps its default zoom mode and no series is bound to it; it gives the
        // series area an axis on both sides.
        LinearAxis right = yAxis(context, Placement.Right, "YR");

        FifoDataSeries<Date, Double> data = new FifoDataSeries<>(Date.class);
        Date[] dates = new Date[100];
        Double[] values = new Double[100];
        for (int i = 0; i < 100; i++) {
            dates[i] = new Date(T0 + i * 1000L);
            // Rises evenly from 20.0 at i = 0 to 80.0 at i = 99. Because 60.0 is a double, the
            // division is not truncated.
            values[i] = 20.0 + 60.0 * i / 99;
        }
        data.xBuffer.addAllValues(dates);
        data.yBuffer.addAllValues(values);
        Charts.Builder builder = new Charts.Builder(context.getResources().getDisplayMetrics());
        // The builder's series is cast to ChartModel to reach its data series and its axis id
        // properties.
        ChartModel line = (ChartModel) builder.withColor(Color.RED).series;
        line.setDataSeries(data);
        // These ids match the axisId set on x and on left, which names the axes the line is drawn
        // against.
        line.xAxisId.setValue("X");
        line.yAxisId.setValue("YL");

        surface.getXAxes().add(x);
        surface.getYAxes().add(left);
        surface.getYAxes().add(right);
        surface.getRenderableSeries().add(line);
        Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        // Exact measure specs and a layout at the bitmap's size give the surface the 800 by 480
        // bounds it lays its axes out in before draw is called.
        surface.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 800, 480);
        Canvas canvas = new Canvas(bitmap);
        // A black background keeps the red pixel count from picking up anything but the line.
        canvas.drawColor(Color.BLACK);
        surface.draw(canvas);

        Rect area = surface.getRenderableSeriesArea().getLayoutRect();
        assertTrue(area.width() > 400 && area.height() > 200);
        // Each axis rectangle borders the series area with no gap: the X axis below it, the left Y
        // axis to its left and the right Y axis to its right.
        assertEquals(area.bottom, x.getLayoutRect().top);
        assertEquals(area.left, left.getLayoutRect().right);
        assertEquals(area.right, right.getLayoutRect().left);
        // Fitted to 20..80 and grown by a tenth of the span at each end.
        assertEquals(14.0, left.getVisibleRange().getMinValue(), 1e-9);
        assertEquals(86.0, left.getVisibleRange().getMaxValue(), 1e-9);
        // More than one visible label on each axis shows that ticks were computed and laid out
        // along both.
        assertTrue(x.labelsRenderer.primaryLabels.visibleIndices.size() > 1);
        assertTrue(left.labelsRenderer.primaryLabels.visibleIndices.size() > 1);
        // The line runs from the bottom left to the top right of the series area.
        assertTrue(countRed(bitmap, area) > area.width() / 2);
    }

    @Test
    public void everyRuntimeLicenseKeyIsRefused() {
        try {
            SciChartSurface.setRuntimeLicenseKey("any-key");
            // AssertionError is not a SecurityException, so it escapes the catch and fails the
            // test if a key is ever taken.
            throw new AssertionError("key accepted");
        } catch (SecurityException expected) {
            // refused
        }
    }

    private static LinearAxis yAxis(Context context, Placement placement, String id) {
        LinearAxis axis = new LinearAxis(context);
        axis.setPlacement(placement);
        axis.axisId = id;
        axis.titleState.setValue(id);
        axis.titleStyleProperty.setValue(new TextStyle(Typeface.DEFAULT, 24, Color.YELLOW, true));
        axis.labelStyleProperty.setValue(new TextStyle(Typeface.DEFAULT, 20, Color.YELLOW, true));
        return axis;
    }

    /**
     * Counts the pixels inside the series area that are mostly red. The thresholds also accept
     * reds that aren't pure, such as blended edge pixels of the line.
     */
    private static int countRed(Bitmap bitmap, Rect area) {
        int count = 0;
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 100 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    count++;
                }
            }
        }
        return count;
    }
}
