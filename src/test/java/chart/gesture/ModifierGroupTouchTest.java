/*
 * Builds a chart surface with a date X axis spanning 99 s over 100 one-second points, adds the log
 * view's modifier group, lays it out at 800 by 480 px, then drives it with synthetic MotionEvents.
 * send builds each event from the shared time field, which touch and pinch's moves advance by 20
 * ms. The tests check four things: a horizontal drag shifts the X range without changing its span,
 * spreading fingers narrows it, a move that keeps the finger distance yields a zero zoom, and
 * repeated zooms stop at the axis's 3 s minimum.
 */
package chart.gesture;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.scichart.charting.visuals.SciChartSurface;

import java.util.Date;

import app.chart.DateAxis;
import app.chart.LinearAxis;
import app.chart.Placement;
import app.chart.ClampedTouchModifier;
import charts.Charts;
import data.series.FifoDataSeries;
import range.Range;
import values.Values;
import renderers.ChartModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The log view's gesture set (one modifier group: pinch, pan along X, double tap, the clamped
 * rollover, built as ChartSetupTask and ActionRunnable build it) on a laid-out surface, driven by
 * MotionEvents sent to the surface.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ModifierGroupTouchTest {
    private static final long T0 = 1700000000000L;
    private SciChartSurface surface;
    private DateAxis x;
    private PinchZoomModifier pinch;
    /**
     * Event time in ms. touch and each pinch move add 20 ms before sending, while pinch's two down
     * events reuse the current time.
     */
    private long time = 1000;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        surface = new SciChartSurface(context);
        x = new DateAxis(context);
        x.setPlacement(Placement.Bottom);
        x.axisId = "X";
        // The visible range covers 99 s, so its span read back as doubles is 99000 ms, the unit
        // that the minimal-zoom test's 3000 relies on.
        x.visibleRange.setMinMax(new Date(T0), new Date(T0 + 99_000L));
        LinearAxis y = new LinearAxis(context);
        y.setPlacement(Placement.Left);
        y.axisId = "Y";
        FifoDataSeries<Date, Double> data = new FifoDataSeries<>(Date.class);
        Date[] dates = new Date[100];
        Double[] values = new Double[100];
        for (int i = 0; i < 100; i++) {
            dates[i] = new Date(T0 + i * 1000L);
            values[i] = (double) i;
        }
        data.xBuffer.addAllValues(dates);
        data.yBuffer.addAllValues(values);
        ChartModel line = (ChartModel) new Charts.Builder(context.getResources().getDisplayMetrics()).withColor(Color.RED).series;
        line.setDataSeries(data);
        line.xAxisId.setValue("X");
        line.yAxisId.setValue("Y");
        surface.getXAxes().add(x);
        surface.getYAxes().add(y);
        surface.getRenderableSeries().add(line);

        ClampedTouchModifier rollover = new ClampedTouchModifier();
        rollover.name = "SkyCaliView";
        rollover.enabled = true;
        rollover.xToggle.setFlag(false);
        rollover.yToggle.setFlag(true);
        ModifierGroup group = new ModifierGroup();
        group.label = "SkyCaliView";
        group.enabled = true;
        pinch = new PinchZoomModifier();
        group.modifiers.add(pinch);
        ScrollFlingListener scroll = new ScrollFlingListener();
        scroll.enabled = true;
        scroll.direction = 1;
        group.modifiers.add(scroll);
        TapGestureListener tap = new TapGestureListener();
        tap.direction = 1;
        tap.trigger = 2;
        group.modifiers.add(tap);
        group.modifiers.add(rollover);
        surface.getChartModifiers().add(group);

        // The surface is measured, laid out at 800 by 480 and drawn once before any test sends
        // touches at pixel positions inside that size.
        surface.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        surface.layout(0, 0, 800, 480);
        surface.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void dragPansAndPinchZoomsTheXAxis() {
        double min = x.getVisibleRange().getMinValue();
        double span = x.getVisibleRange().getMaxValue() - min;

        // Down at x 500, then five moves of 40 px each to x 300, which makes a 200 px drag to the
        // left.
        touch(MotionEvent.ACTION_DOWN, 500, 200);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, 500 - 40 * i, 200);
        }
        touch(MotionEvent.ACTION_UP, 300, 200);
        Range panned = x.getVisibleRange();
        // Dragged 200 px to the left: later times come into view, the span stays.
        assertTrue(panned.getMinValue() > min);
        assertEquals(span, panned.getMaxValue() - panned.getMinValue(), span * 1e-6);

        double pannedMin = panned.getMinValue();
        // The fingers spread from 200 px apart (300 and 500) to 600 px apart (100 and 700). The
        // test only requires the span to fall below 90% of the original.
        pinch(300, 500, 100, 700);
        Range zoomed = x.getVisibleRange();
        // Fingers spread apart: the X axis zooms in around the focus.
        assertTrue(zoomed.getMaxValue() - zoomed.getMinValue() < span * 0.9);
        assertTrue(zoomed.getMinValue() > pannedMin);
    }

    @Test
    public void pinchMoveWithUnchangedSpanKeepsTheRange() {
        // This pinch ends with the fingers still down at x 250 and 550. The next move shifts both
        // from y 200 to 260 with x unchanged, so their distance in x and in y stays the same.
        pinch(300, 500, 250, 550);
        Range range = x.getVisibleRange();
        double min = range.getMinValue();
        double max = range.getMaxValue();
        // Both fingers move down together: the span does not change, so nothing zooms (no NaN).
        time += 20;
        send(MotionEvent.ACTION_MOVE, 2, new float[]{250, 550}, 260);
        send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, new float[]{250, 550}, 260);
        send(MotionEvent.ACTION_UP, 1, new float[]{250}, 260);
        // The zoom handed to the axes for that move is none, not NaN.
        assertEquals(0.0, pinch.scratch.dx, 0.0);
        assertEquals(0.0, pinch.scratch.dy, 0.0);
        assertEquals(min, x.getVisibleRange().getMinValue(), 2);
        assertEquals(max, x.getVisibleRange().getMaxValue(), 2);
    }

    @Test
    public void pinchZoomStopsAtTheMinimalZoom() {
        x.applyValue(Values.ofSeconds(3.0));   // as the log view sets its X axis: 3 s at least
        // Each round is a full 200 to 600 px spread, then lifted. If each of the six spreads cut
        // the span by three, 99 s would fall to about 0.14 s, far under the 3 s floor that the
        // assertion checks.
        for (int i = 0; i < 6; i++) {
            pinch(300, 500, 100, 700);
            send(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, new float[]{100, 700}, 200);
            send(MotionEvent.ACTION_UP, 1, new float[]{100}, 200);
        }
        Range range = x.getVisibleRange();
        assertTrue(range.getMaxValue() - range.getMinValue() >= 3000);
    }

    /**
     * Two fingers at y 200 move from x0/x1 apart to x2/x3 in five steps; lifted only when the
     * last pair is the end of the gesture (the caller sends more otherwise).
     */
    private void pinch(float x0, float x1, float x2, float x3) {
        // The second pointer goes down at x1 while the first stays at x0. The action carries
        // pointer index 1 in its index bits.
        send(MotionEvent.ACTION_DOWN, 1, new float[]{x0}, 200);
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, new float[]{x0, x1}, 200);
        for (int i = 1; i <= 5; i++) {
            time += 20;
            // Linear interpolation: for pinch(300, 500, 100, 700), step 1 puts the fingers at 260
            // and 540 and step 5 at 100 and 700.
            send(MotionEvent.ACTION_MOVE, 2, new float[]{x0 + (x2 - x0) * i / 5, x1 + (x3 - x1) * i / 5}, 200);
        }
    }

    private void touch(int action, float px, float py) {
        time += 20;
        send(action, 1, new float[]{px}, py);
    }

    private void send(int action, int count, float[] xs, float py) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 to count-1 follow array order. xs needs at least count entries, and
            // all pointers share the same py.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = py;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time is 0 and the event time comes from the time field; x and y precision are 1,
        // and device, edge flags, source and flags are 0.
        MotionEvent event = MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        surface.dispatchTouchEvent(event);
        event.recycle();
    }
}
