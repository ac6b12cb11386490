package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.task.DownloadTask;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.datarecord.Fragment_DataRecord;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Feeds the data-record screen a finished file-list download and checks the rows it lays out: the
 * cycle file first with its size, and an event file with its description and a local time. The
 * default time zone is swapped for the test and put back in finally, since the date text depends
 * on it and other tests share the JVM default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataRecordScreenTest {

    @Test
    public void listsTheBatteryFilesWithCycleFileFirstAndLocalTimes() {
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        try {
            check();
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    private void check() {
        AppCompatActivity activity = ScreenFixture.start("Overtemp,12,N,1,1,0,255,0,N/A,0,0,_,Over temperature,過溫");
        Fragment_DataRecord screen = ScreenFixture.show(activity, new Fragment_DataRecord());

        // the battery's answer to command 4: name#size entries
        DownloadTask answer = new DownloadTask();
        // Status, command and payload are set by hand, as a finished command-4 answer would carry
        // them.
        answer.status = 0xFF;
        answer.command = 4;
        // Two entries: an event file whose 12 prefix matches the Overtemp row's id, and the cycle
        // file, which is listed second but expected first.
        answer.payload = "12_1700000000.log#100,xCR.log#1536";
        screen.onFinished(answer);
        ScreenFixture.idle();
        RecyclerView list = activity.findViewById(R.id.file_recycleview);
        MalfCodeScreenTest.layout(list);

        View cycle = list.getChildAt(0);
        assertEquals(activity.getString(R.string.FDR_CycleFile), text(cycle, R.id.title_txv));
        // 1536 bytes divided by 1024 is 1.5, shown as 1.5 KB.
        assertEquals("1.5 KB", text(cycle, R.id.desc_txv));
        View event = list.getChildAt(1);
        assertEquals("Over temperature", text(event, R.id.desc_txv));
        // 1700000000 s is 2023-11-14 22:13:20 UTC, 06:13:20 the next day in Taipei
        assertEquals("2023-11-15 06:13:20 CST", text(event, R.id.date_txv));

        // a tap while the list updates, its positions unknown, opens nothing
        list.getAdapter().notifyDataSetChanged();
        // The click comes straight after notifyDataSetChanged, with no layout in between.
        event.performClick();
        assertNull(screen.saveDialog);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
