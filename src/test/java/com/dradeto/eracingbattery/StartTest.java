package com.dradeto.eracingbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.device.BleUartManager;
import app.menu.MenuClickListenerTest;
import app.nav.NavigationHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import util.PrefsProvider;

/** The start: launcher activity to the dashboard, which links the remembered battery and shows what it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartRun.App.class)
public class StartTest {
    @Test
    public void launcherOpensTheDashboardThatShowsTheRememberedBatterysValues() throws Exception {
        MainActivity main = StartRun.launch();
        try {
            assertEquals(R.id.nav_db_standard, NavigationHandler.instance.navController.getCurrentDestination().getId());
            // The looper has not yet run past launch here, so this text is not yet on screen; a
            // later match shows it arrived over the link rather than from the layout.
            assertFalse(StartRun.texts(main).contains("51.2"));
            StartRun.runUntil(() -> StartRun.texts(main).contains("51.2"));
            assertTrue(StartRun.texts(main).contains("51.2"));
            // Joined into one string because the name may be only part of a longer text view.
            assertTrue(String.join("\n", StartRun.texts(main)).contains(StartRun.battery.name));
        } finally {
            StartRun.stop(main);
        }
    }

    @Test
    public void menuKeepsTheDataEntriesOffWhileTheBatteryIsInBreakMode() throws Exception {
        // Robolectric has already run StartRun.App.onCreate for this test, so StartRun.battery
        // exists here and is changed before the app links to it.
        StartRun.battery.breakMode = true;
        MainActivity main = StartRun.launch();
        MenuClickListenerTest.Screens screens = new MenuClickListenerTest.Screens();
        try {
            // Waits until the app's own device info has taken up break mode, so the menu is
            // checked against that state.
            StartRun.runUntil(() -> BleUartManager.instance.deviceInfo.breakMode);
            main.findViewById(R.id.menu_txv).performClick();
            StartRun.idle(0);
            // Registered only after the menu has opened, so screens records just what the entry
            // taps below post.
            EventBus.getDefault().register(screens);
            View sheet = main.menuSheetDialog.getWindow().getDecorView();
            for (String entry : new String[]{"MALFCODE", "PERSONAL", "RECORD", "SETTING"}) {
                View item = sheet.findViewWithTag(entry);
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // A down and an up at (1,1) instead of performClick: a disabled view takes the
                    // touch but does not click, so a disabled entry opens nothing.
                    item.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
                }
                StartRun.idle(0);
                // Every entry but SETTING must be disabled; the entry name serves as the failure
                // message.
                assertEquals(entry, !entry.equals("SETTING"), !item.isEnabled());
            }
            assertEquals(List.of(2), screens.targets);   // only SETTING opened its screen
        } finally {
            EventBus.getDefault().unregister(screens);
            StartRun.stop(main);
        }
    }

    @Test
    public void anOldModuleFormatsItsStorageAfterTheMonitorStartsThenTheLinkIsRenewed() throws Exception {
        StartRun.battery.version = 22;
        // Stores 2 under the battery's address before launch; once the format notice shows, the
        // test expects this entry to read 0.
        PrefsProvider.getPrefs("Esp32FormatSpiffs").edit().putInt(StartRun.ADDRESS, 2).commit();
        MainActivity main = StartRun.launch();
        try {
            String formatted = main.getString(R.string.App_SpiffsFormat);
            StartRun.runUntil(() -> StartRun.texts(main).contains(formatted));
            assertTrue(StartRun.texts(main).contains(formatted));
            assertEquals(0, PrefsProvider.getPrefs("Esp32FormatSpiffs").getInt(StartRun.ADDRESS, -1));
        } finally {
            StartRun.stop(main);
        }
    }
}
