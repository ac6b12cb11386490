package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.device.BleUartManager;
import app.device.VitalsMonitor;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;

import ixtavia.BmsParameters;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import updater.UpdateSeqHolder;

/**
 * Puts the standard dashboard into a bare activity from ScreenFixture with a seven-row parameter
 * table, then plays the monitor's part by hand. It sets parameter values, calls refresh on every
 * listener the screen registered, and idles the looper before reading the views. It also checks
 * the tab switch between the cube and cell panels, and that removing the fragment unregisters
 * every listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashboardScreenTest {
    /**
     * Rows read by ScreenFixture.start; getParam below takes the number in each row's second
     * field, so getParam(5) is the Current row that cube 1 shows.
     */
    static final String[] TABLE = {
            "Cell1,1,V,2,1000,0,5,0,V,0,0,_,Cell 1,電芯1",
            "Cell2,2,V,2,1000,0,5,0,V,0,0,_,Cell 2,電芯2",
            "Cell3,3,V,2,1000,0,5,0,V,0,0,_,Cell 3,電芯3",
            "Cell4,4,V,2,1000,0,5,0,V,0,0,_,Cell 4,電芯4",
            "Current,5,A,2,10,0,500,-500,A,0,0,_,Current,電流",
            "Temp,6,C,1,1,40,120,-40,°C,0,0,_,Temperature,溫度",
            "SOC,7,%,1,1,0,100,0,%,0,0,_,Charge,電量",
    };

    @Test
    public void showsWhatTheMonitorHoldsAndSwitchesTabs() {
        AppCompatActivity activity = ScreenFixture.start(TABLE);
        Fragment_DB_Standard screen = ScreenFixture.show(activity, new Fragment_DB_Standard());
        VitalsMonitor monitor = BleUartManager.instance.monitor;
        // onResume hands the cubes, gauge, texts and the screen itself to the monitor
        assertEquals(13, monitor.listeners.size());
        assertEquals("Current", screen.binding.cubeView1.labelView.getText().toString());

        BmsParameters.instance.getParam(5).setValue(12.5);
        BmsParameters.instance.getParam(7).setValue(87);
        BmsParameters.instance.getParam(1).setValue(3.32);
        // what the monitor's poll loop does on its thread
        for (UpdateSeqHolder holder : new ArrayList<>(monitor.listeners)) holder.refresh();
        ScreenFixture.idle();

        assertEquals("12.5", screen.binding.cubeView1.valueView.getText().toString());
        assertEquals("A", screen.binding.cubeView1.unitView.getText().toString());
        assertEquals("87%", screen.binding.mainValueView.getText().toString());
        assertEquals("3.32 v", screen.binding.cellVolt1View.getText().toString());
        assertEquals(R.mipmap.cell_75, shadowOf(screen.binding.cell1Image.getDrawable()).getCreatedFromResId());
        // Cell 2 was never given a value, so it shows the low image, while cell 1 at 3.32 shows
        // the 75 image.
        assertEquals(R.mipmap.cell_low, shadowOf(screen.binding.cell2Image.getDrawable()).getCreatedFromResId());

        View cube = activity.findViewById(R.id.cube_ConstraintLayout);
        View cells = activity.findViewById(R.id.cells_ConstraintLayout);
        assertEquals(View.VISIBLE, cube.getVisibility());
        // Tapping the cells title switches tabs: the cells panel shows and the cube panel goes to
        // GONE, not just INVISIBLE.
        screen.binding.cellsTitleView.performClick();
        ScreenFixture.idle();
        assertEquals(View.VISIBLE, cells.getVisibility());
        assertEquals(View.GONE, cube.getVisibility());

        // leaving the screen takes everything off the monitor
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        assertTrue(monitor.listeners.isEmpty());
    }
}
