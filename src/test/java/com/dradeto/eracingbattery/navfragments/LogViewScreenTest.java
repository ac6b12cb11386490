package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;
import com.scichart.charting.visuals.SciChartSurface;

import data.series.FifoDataSeries;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Opens log files in the log-view screen through the document picker the screen asks for, and
 * checks the chart state the load leaves in app.chart.ChartState.instance. The open helper clicks
 * the open button, answers the picker with a file URI, then polls until that static instance
 * changes, so each call returns the state the load built. The test covers a first load, a fresh
 * screen after removal, and switching between two logs without adding axes. It also covers a file
 * that is no log, which must leave the state as it was and throw nothing on any thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogViewScreenTest {

    @Test
    public void opensAPickedLogIntoTheChart() throws Exception {
        // A Time row with id 0 and a Cell1 row with id 1, the two ids the log's VAR ID line names.
        AppCompatActivity activity = ScreenFixture.start(
                "Time,0,N,4,1,0,4294967295,0,N/A,0,0,_,Time,時間",
                "Cell1,1,V,2,1000,0,5,0,V,0,0,_,Cell 1,電芯1");
        // Two ChartState classes from different packages: the one in package chart is set as the
        // main screen would set it, and app.chart's instance is cleared so the first open below
        // sees a change from null.
        chart.ChartState.instance = new chart.ChartState(activity);   // as the main screen sets it
        app.chart.ChartState.instance = null;
        Fragment_LogView screen = ScreenFixture.show(activity, new Fragment_LogView());
        File log = new File(activity.getCacheDir(), "ride.log");
        // A header, a VAR ID line naming ids 0 and 1, then rows of a seconds value and a cell
        // value.
        Files.write(log.toPath(), ("<Sample Device Log File>\n<VAR ID>\n0,1\n<DATA START>\n"
                + "1700000000,3.30\n1700000010,3.31\n1700000020,3.29\n").getBytes(StandardCharsets.UTF_8));

        app.chart.ChartState state = open(activity, log);
        assertNotNull(state);
        // Three data rows give three dates and three points; yBuffer index 1 is the second row,
        // 3.31.
        assertEquals(3, state.dates.length);
        FifoDataSeries series = state.dataSeries[0];
        assertEquals(3, series.xBuffer.size());
        assertEquals(3.31, (Double) series.yBuffer.get(1), 1e-9);
        // The surface holds two renderable series for the one value column.
        assertEquals(2, screen.binding.surface.getRenderableSeries().size());
        assertSame(state.yAxes2[0], screen.binding.surface.getYAxes().getAxisById("Y-Axis_Ch0R"));   // the right axis, under its own id
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        assertNull(app.chart.ChartState.instance);                   // the next log builds its own state
        // A new screen after removal, so this open again starts from a null instance.
        screen = ScreenFixture.show(activity, new Fragment_LogView());
        assertEquals(3, open(activity, log).dates.length);            // its rows replace the last log's

        File other = new File(activity.getCacheDir(), "ride2.log");   // a second log, picked in the open view
        Files.write(other.toPath(), ("<Sample Device Log File>\n<VAR ID>\n0,1\n<DATA START>\n"
                + "1700050000,4.10\n1700050005,4.12\n1700050010,4.15\n1700050015,4.11\n").getBytes(StandardCharsets.UTF_8));
        state = open(activity, other);
        // Dates are the logged seconds times 1000: 1700050000 s becomes 1700050000000 ms.
        assertEquals(new Date(1700050000000L), state.dates[0]);       // over its own times
        series = state.dataSeries[0];
        assertEquals(4, series.xBuffer.size());                       // its rows only
        assertEquals(new Date(1700050015000L), series.xBuffer.get(3));
        assertEquals(4.12, (Double) series.yBuffer.get(1), 1e-9);
        SciChartSurface surface = screen.binding.surface;
        // The axis, series and modifier counts match a single log, so switching logs replaces the
        // chart's parts instead of adding to them.
        assertEquals(1, surface.getXAxes().size());
        assertEquals(2, surface.getYAxes().size());
        assertEquals(2, surface.getRenderableSeries().size());
        assertTrue(surface.getRenderableSeries().contains(state.renderableSeries[0]));
        assertEquals(1, surface.getChartModifiers().size());
        state = open(activity, log);                                  // and the first again
        assertEquals(new Date(1700000000000L), state.dates[0]);
        assertEquals(3, state.dataSeries[0].xBuffer.size());
        assertEquals(3.31, (Double) state.dataSeries[0].yBuffer.get(1), 1e-9);
        assertEquals(1, surface.getXAxes().size());
        assertEquals(2, surface.getYAxes().size());

        File notes = new File(activity.getCacheDir(), "notes.txt");        // a picked file that is no log
        Files.write(notes.toPath(), "shopping list\n".getBytes(StandardCharsets.UTF_8));
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on another thread, such as the one reading the file, is collected
        // here instead of lost; the list must stay empty.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // No new state appears, so open polls its full 100 passes of 50 ms, about 5 s, and
            // returns the old instance.
            assertSame(state, open(activity, notes));                 // loads nothing, the chart keeps its log
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        assertEquals(List.of(), crashes);
    }

    /**
     * Returns the instance after the load, or the one held before if nothing changed within the
     * wait; callers compare the result with what they held.
     */
    private static app.chart.ChartState open(AppCompatActivity activity, File log) throws Exception {
        app.chart.ChartState before = app.chart.ChartState.instance;
        activity.findViewById(R.id.openlog_button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The screen must ask for a document picker; the result is then delivered as if the given
        // file had been chosen.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(log)));

        // the log is read on the executor, then handed to the screen's view
        for (int i = 0; i < 100 && app.chart.ChartState.instance == before; i++) {
            // At most 100 passes of 50 ms, about 5 s; each pass idles the looper so the hand-off
            // to the view can run.
            Thread.sleep(50);
            ScreenFixture.idle();
        }
        // One more idle so work posted by the load's last step has run before the state is read.
        ScreenFixture.idle();
        return app.chart.ChartState.instance;
    }
}
