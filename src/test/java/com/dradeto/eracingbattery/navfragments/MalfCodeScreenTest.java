package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.device.BleUartManager;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode;
import com.dradeto.eracingbattery.navfragments.malfcode.MalfCodeAdapter;
import com.dradeto.eracingbattery.navfragments.malfcode.TitleComparator;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import updater.UpdateSeqHolder;

/**
 * Loads a fault table where parameter 20 holds two bit codes, each tied to an event-count
 * parameter. It checks the fault-code list: rows sorted by title, folded while never counted, and
 * refreshed when the monitor's listeners run. It also checks that a recycled row stops the blink
 * of the item it showed before, and that the title comparator returns zero both ways for equal
 * items. layout gives a view an exact 1080×1920 size so a RecyclerView creates its rows without a
 * window; DataRecordScreenTest uses it too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MalfCodeScreenTest {
    /**
     * The two bit rows end in 30 and 31 before their titles, matching the count rows the
     * assertions below tie to Overtemp and Undervolt.
     */
    static final String[] TABLE = {
            "BMS_Malf,20,N,1,1,0,255,0,N/A,0,0,_,Faults,故障",
            "BMS_Malf.Undervolt,20,1Bit,1,1,0,1,0,N/A,0,0,31,Under voltage,欠壓",
            "BMS_Malf.Overtemp,20,0Bit,1,1,0,1,0,N/A,0,0,30,Over temperature,過溫",
            "OvertempCount,30,N,1,1,0,255,0,N/A,0,0,_,Overtemp events,過溫次數",
            "UndervoltCount,31,N,1,1,0,255,0,N/A,0,0,_,Undervolt events,欠壓次數",
    };

    @Test
    public void listsActiveCodesAndFollowsTheMonitor() {
        AppCompatActivity activity = ScreenFixture.start(TABLE);
        BmsParameters params = BmsParameters.instance;
        params.getParam(20).setValue(1);   // bit 0: over temperature is active
        // Overtemp gets 3 events; Undervolt's count parameter stays unset.
        params.getParam(30).setValue(3);
        ScreenFixture.show(activity, new Fragment_MalfCode());
        RecyclerView list = activity.findViewById(R.id.malf_recycleview);
        layout(list);

        // sorted by title; a code never counted is folded away
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // The title is the part after the dot, and Overtemp sorts before Undervolt.
        assertEquals("Overtemp", text(first, R.id.title_txv));
        assertEquals(activity.getString(R.string.Symbol_Attention), text(first, R.id.icon_txv));
        assertEquals("Events: 3", text(first, R.id.event_txv));
        assertEquals("Under voltage", text(second, R.id.desc_txv));
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.empty_malf_txv).getVisibility());

        // the monitor refreshes the screen: a newly counted code unfolds
        params.getParam(31).setValue(2);
        // The listener list is copied first, so a listener that changes it during refresh cannot
        // break the loop.
        for (UpdateSeqHolder holder : new ArrayList<>(BleUartManager.instance.monitor.listeners)) holder.refresh();
        ScreenFixture.idle();
        // Laid out again so the refreshed second row is bound before it is read.
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
        assertEquals("Events: 2", text(list.getChildAt(1), R.id.event_txv));

        // the blinking row's view, recycled for the quiet code, blinks no more
        MalfCodeAdapter adapter = (MalfCodeAdapter) list.getAdapter();
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // Binding position 0, the active Overtemp code, gives its item a blink animator; rebinding
        // the same holder to position 1 must stop it.
        adapter.onBindViewHolder(row, 0);
        ValueAnimator blink = adapter.items.get(0).rowJob.animator;
        adapter.onBindViewHolder(row, 1);
        assertFalse(blink.isStarted());
    }

    @Test
    public void equalTitlesCompareEqual() {
        ScreenFixture.start(TABLE);
        VarInfo code = BmsParameters.instance.getParam(-200);
        MalfCodeAdapter.MalfCodeItem a = new MalfCodeAdapter.MalfCodeItem(code, code.link);
        // Both items are built from the same code, so their titles are equal.
        MalfCodeAdapter.MalfCodeItem b = new MalfCodeAdapter.MalfCodeItem(code, code.link);
        // Checked in both orders, since a Comparator must give 0 each way for equal items.
        assertEquals(0, new TitleComparator().compare(a, b));
        assertEquals(0, new TitleComparator().compare(b, a));
    }

    static void layout(View view) {
        // EXACTLY specs fix the measured size at 1080×1920 whatever the layout params, and layout
        // then places the children the RecyclerView created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
