/*
 * Robolectric checks of the screens opened from the menu. Each test calls ScreenFixture.start
 * first, so it gets a fresh BleUartManager.instance, a loaded parameter table and no sticky events
 * left by an earlier test. The test then hosts one fragment with ScreenFixture.show and drives it
 * by clicks, EventBus posts or a monitor frame. It reads back both the views and the shared state
 * the screen writes: the manager's device info, BmsParameters.instance, AppSettings and the
 * "AppSysInf" preferences. Clicks and posted events are checked only after ScreenFixture.idle has
 * run the main looper's queued work.
 */
package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.device.BleUartManager;
import app.device.DispatchRunnable;
import app.events.LinkActionEvent;
import app.ui.util.AppUtils;

import battery.BatteryStandIn;

import ble.DiscoveredDevice;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.device.Fragment_Select_Device;
import com.dradeto.eracingbattery.navfragments.sysinfo.Fragment_SysInfo;
import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;

import config.AppSettings;

import ixtavia.BmsParameters;

import locale.LocaleUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import util.PrefsProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The screens behind the menu: connect, personal settings, system information. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuScreensTest {

    @Test
    public void connectListShowsFoundDevicesAndATapPicksTheTarget() {
        ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().enable();
        AppCompatActivity activity = ScreenFixture.start();
        Fragment_Select_Device screen = ScreenFixture.show(activity, new Fragment_Select_Device());
        ListView list = activity.findViewById(R.id.device_listview);
        // The ListView must use the fragment's own adapter field, so the row count and row views
        // read through the list below are the screen's.
        assertSame(screen.adapter, list.getAdapter());

        DiscoveredDevice found = new DiscoveredDevice(0, "eRB_0042",
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // The device is put into the scanner's results before the LinkActionEvent carrying it is
        // posted. The single row that follows shows the screen rebuilt its list when the event
        // arrived.
        BleUartManager.instance.scanner.results.add(found);
        EventBus.getDefault().post(new LinkActionEvent(found));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("eRB_0042", ((TextView) row.findViewById(R.id.title_txv)).getText().toString());

        // Tapping row 0 must make the found device the manager's lastDevice and store a
        // TargetBLEInf string under the AppSysInf preferences. Only that the string is non-empty
        // is checked, not its content.
        list.performItemClick(row, 0, 0);
        assertSame(found, BleUartManager.instance.deviceInfo.lastDevice);
        assertTrue(PrefsProvider.get("AppSysInf").getString("TargetBLEInf", "").length() > 0);
    }

    @Test
    public void temperatureUnitRowTogglesTheUnit() {
        // The one table line gives parameter code 6 the unit text °C.
        AppCompatActivity activity = ScreenFixture.start("Temp,6,C,1,1,40,120,-40,°C,0,0,_,Temperature,溫度");
        // The AppUtils cache pair and unitTemp are set before the screen is built, so the first
        // row starts out reading °C.
        AppUtils.cachedKey = "°C";
        AppUtils.cachedValue = "°F";
        AppSettings.unitTemp = true;
        Fragment_PersonalSetting screen = ScreenFixture.show(activity, new Fragment_PersonalSetting());
        RecyclerView list = activity.findViewById(R.id.setting_recycleview);
        MalfCodeScreenTest.layout(list);
        assertEquals("°C", MalfCodeScreenTest.text(list.getChildAt(0), R.id.detail_txv));

        // The click's effects are read only after idle runs the work it posted, and after the list
        // is laid out again.
        list.getChildAt(0).performClick();
        ScreenFixture.idle();
        MalfCodeScreenTest.layout(list);
        assertEquals("°F", MalfCodeScreenTest.text(list.getChildAt(0), R.id.detail_txv));
        // One tap changes four places: the row text, the unitText of parameter 6 in the table, the
        // UnitTemp preference, and getDetailText(240). The preference is read with a default of
        // true, so a key that was never written would fail the check.
        assertEquals("°F", BmsParameters.instance.getParam(6).unitText);
        assertEquals(false, PrefsProvider.get("AppSysInf").getBoolean("UnitTemp", true));
        assertEquals("°F", screen.getDetailText(240));
    }

    @Test
    public void modeRowsFollowTheStreamedBitsAndTheEcoRowOnlyEntersEco() {
        AppCompatActivity activity = ScreenFixture.start(BatteryStandIn.TABLE);
        BleUartManager uart = BleUartManager.instance;
        // The link is marked connected and monitoring, and both indicators are cleared, before the
        // screen is built. Row 3 then starts at Off.
        uart.deviceInfo.connected = true;
        uart.deviceInfo.monitoring = true;
        AppSettings.boosIndicator = false;
        AppSettings.ecoIndicator = false;
        Fragment_PersonalSetting screen = ScreenFixture.show(activity, new Fragment_PersonalSetting());
        RecyclerView list = activity.findViewById(R.id.setting_recycleview);
        MalfCodeScreenTest.layout(list);
        assertEquals("Off", MalfCodeScreenTest.text(list.getChildAt(3), R.id.detail_txv));

        BatteryStandIn battery = new BatteryStandIn("eRB_T");
        // Register 36 holds 3, binary 11. This sets bit 0 (the Boost line of BatteryStandIn.TABLE)
        // and bit 1 (the Eco line).
        battery.registers.put(36, 3L);   // boss and eco bits
        List<Integer> codes = new ArrayList<>();
        // The frame carries the codes in the monitor's sortedParams order, so each value sits
        // where the manager reads that parameter.
        uart.monitor.sortedParams.forEach(p -> codes.add(p.code));
        // The frame is handed to the manager directly, running the dispatch on the test thread
        // rather than through Bluetooth.
        new DispatchRunnable(uart, 0, battery.streamFrame(codes)).run();
        ScreenFixture.idle();
        MalfCodeScreenTest.layout(list);
        assertEquals("On", MalfCodeScreenTest.text(list.getChildAt(2), R.id.detail_txv));
        assertEquals("On", MalfCodeScreenTest.text(list.getChildAt(3), R.id.detail_txv));

        list.getChildAt(3).performClick();   // eco is already on: no sheet, no countdown that ends it
        // Because eco is already on, the tap must leave ecoDialog null and parameter -361 at 1.0.
        assertNull(screen.ecoDialog);
        assertEquals(1.0, BmsParameters.instance.getParam(-361).value, 0.0);
    }

    @Test
    public void systemInformationShowsTheLinkedBattery() {
        AppCompatActivity activity = ScreenFixture.start();
        ScreenFixture.show(activity, new Fragment_SysInfo());
        LinearLayout rows = activity.findViewById(R.id.sysinfo_list);
        assertEquals("---", value(rows, 4));   // BMS firmware, nothing linked

        // The device info is set before the event is posted. The screen then reads connected and
        // version 74 from it: row 1 shows the DBS_CONNECTED string and row 4 shows "74".
        BleUartManager.instance.deviceInfo.connected = true;
        BleUartManager.instance.deviceInfo.bmsVersion = 74;
        EventBus.getDefault().postSticky(new LinkActionEvent(4));
        ScreenFixture.idle();
        assertEquals(activity.getString(R.string.DBS_CONNECTED), value(rows, 1));
        assertEquals("74", value(rows, 4));
    }

    @Test
    public void menuSheetFollowsTheLanguageChoice() {
        AppCompatActivity activity = ScreenFixture.start();
        assertEquals("個人設定", menuEntry(activity, Locale.TAIWAN));   // "zh", the default
        assertEquals("Personal settings", menuEntry(activity, Locale.ENGLISH));
    }

    /**
     * Sets AppSettings.locale and applies it to the activity before the sheet is inflated. Strings
     * resolve at inflation, so inflating first would give the old language. The entry is found by
     * its tag "binding_4".
     */
    private static String menuEntry(AppCompatActivity activity, Locale choice) {
        AppSettings.locale = choice;
        LocaleUtil.applyLocale(activity, AppSettings.locale);
        View sheet = LayoutInflater.from(activity).inflate(R.layout.dialog_menusheet, null);
        return ((TextView) sheet.findViewWithTag("binding_4")).getText().toString();
    }

    /**
     * Each child of rows is a LinearLayout whose second child is the TextView holding the value.
     * The index counts rows from 0.
     */
    static String value(LinearLayout rows, int index) {
        return ((TextView) ((LinearLayout) rows.getChildAt(index)).getChildAt(1)).getText().toString();
    }
}
