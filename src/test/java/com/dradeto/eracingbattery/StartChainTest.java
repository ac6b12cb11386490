/*
 * Drives the app's start under Robolectric through StandInBatteryApp, which loads BatteryStandIn's
 * table before the application's own start. Most tests build MainActivity with startMain, then
 * post EventBus events, press back or click dialog buttons, idling the main looper after each step
 * so posted work runs. They then check the navigation controller's destination, fragments found by
 * tag and activity fields. MainActivity and NavigationHandler register on the process-wide default
 * EventBus, so releaseSingletons unregisters them after each test, and the application drops any
 * earlier BleUartManager.
 */
package com.dradeto.eracingbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.main.MainBatteryBindingImpl;
import app.binding.main.MainScreenBinding;
import app.device.BleUartManager;
import app.events.LinkActionEvent;
import app.events.ScreenEvent;
import app.nav.NavigationHandler;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;

import battery.BatteryLink;
import battery.BatteryStandIn;

import ixtavia.VarInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The start chain: splash, main screen, navigation, back, the status snackbar and the permission answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartChainTest.StandInBatteryApp.class)
public class StartChainTest {
    /** The app as it starts, with the stand-in battery's table loaded first (the real one is encrypted). */
    public static class StandInBatteryApp extends RacingBattApplication {
        /**
         * Takes the manager left by an earlier test off the bus and clears the static. It then
         * loads the table so BmsParameters.instance is in place before super.onCreate starts the
         * app.
         */
        @Override
        public void onCreate() {
            if (BleUartManager.instance != null && EventBus.getDefault().isRegistered(BleUartManager.instance)) {
                EventBus.getDefault().unregister(BleUartManager.instance);
            }
            BleUartManager.instance = null;
            BatteryLink.loadTable(this, BatteryStandIn.TABLE);
            StartRun.serveFirmware();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // as on a phone
            super.onCreate();
        }
    }

    private MainActivity main;

    @After
    public void releaseSingletons() {
        // The handler and the activity are process statics on the bus; the next test builds new ones.
        if (NavigationHandler.instance != null) {
            EventBus.getDefault().unregister(NavigationHandler.instance);
            NavigationHandler.instance = null;
        }
        if (main != null) {
            // main is set either by startMain or by the recreation test.
            EventBus.getDefault().unregister(main);
        }
    }

    private MainActivity startMain() {
        // setup takes the activity through create, start, postCreate, resume and visible. Idling
        // afterwards runs what those steps posted to the main looper.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        ActivityController<OpeningActivity> controller = Robolectric.buildActivity(OpeningActivity.class).setup();
        OpeningActivity opening = controller.get();
        ActionBar bar = opening.getSupportActionBar();
        // The splash either has no action bar or keeps it hidden.
        assertTrue(bar == null || !bar.isShowing());

        // At 1.7 s nothing has started yet. After 0.2 s more, MainActivity is started and the
        // splash is finishing, so the delay lies between 1.7 and 1.9 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertNull(shadowOf(opening).getNextStartedActivity());
        assertFalse(opening.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(opening).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(opening.isFinishing());
    }

    @Test
    public void backPopsAScreenAndAsksBeforeLeavingTheStartScreen() {
        MainActivity activity = startMain();
        NavigationHandler navigation = NavigationHandler.instance;
        assertNotNull(navigation);
        assertEquals(R.id.nav_db_standard, navigation.navController.getCurrentDestination().getId());

        // Navigation is requested through the bus, and the test expects screen 3 to be
        // nav_mlafpage.
        EventBus.getDefault().post(new ScreenEvent(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_mlafpage, navigation.navController.getCurrentDestination().getId());

        // Back from a pushed screen pops to the dashboard without the exit dialog. Only back on
        // the dashboard adds the dialog tagged Exit_App, and the activity keeps running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_db_standard, navigation.navController.getCurrentDestination().getId());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Exit_App"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Exit_App"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMainActivityAfterExitOrRecreationShowsTheDashboardAndAloneTakesTheEvents() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's exit button finishes the first activity, which is then taken through pause,
        // stop and destroy as the system would.
        backOpensTheExitDialog(first.get()).requireView().findViewById(R.id.button_exitapp).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        ActivityController<MainActivity> relaunched = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        backOpensTheExitDialog(relaunched.get()).dismissNow();
        MainActivity beforeRecreation = relaunched.get();
        // Recreation replaces the instance. The new one must show the dashboard and no leftover
        // exit dialog, which backOpensTheExitDialog asserts before pressing back.
        main = relaunched.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        backOpensTheExitDialog(main);

        // Only the current activity gets a resultDialog from this event, so neither the finished
        // instance nor the pre-recreation instance still receives bus events.
        EventBus.getDefault().post(new LinkActionEvent(6));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.resultDialog);
        assertNull(first.get().resultDialog);
        assertNull(beforeRecreation.resultDialog);
    }

    /** The dashboard shows with its menu icon, and back on it asks before leaving. */
    private static DialogFragment backOpensTheExitDialog(MainActivity activity) {
        // Asserts that the menu view is shown and that no exit dialog exists yet, so the fragment
        // returned is the one this back press added, or null if none was.
        assertTrue(activity.findViewById(R.id.menu_txv).isShown());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Exit_App"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Exit_App");
    }

    @Test
    public void updateReminderOpensTheFirmwareScreenOnUpdateOnly() {
        MainActivity activity = startMain();
        // Cancel goes first because it must leave the dashboard as the destination. Update moves
        // to nav_flash, after which a cancel check would no longer find the dashboard.
        for (int button : new int[]{R.id.button_cancel, R.id.button_update}) {
            EventBus.getDefault().post(new LinkActionEvent(8));   // monitor started, the battery's firmware is older
            shadowOf(Looper.getMainLooper()).idle();
            // The event sets lowVersionDialog, and either button clears it.
            activity.lowVersionDialog.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.lowVersionDialog);
            assertEquals(button == R.id.button_update ? R.id.nav_flash : R.id.nav_db_standard,
                    NavigationHandler.instance.navController.getCurrentDestination().getId());
        }
    }

    @Test
    public void updateCheckStartsTwoSecondsAfterTheMainScreen() {
        MainActivity activity = startMain();
        assertNull(activity.appUpdateManager);
        // The update check is posted with a delay: the field is null right after start and set
        // once 2000 ms of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNotNull(activity.appUpdateManager);
    }

    @Test
    public void dashboardCubeClickStepsToTheNextParameterAndWraps() {
        MainActivity activity = startMain();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_container);
        // The dashboard shown at start is the nav host's primary navigation fragment.
        Fragment_DB_Standard dashboard = (Fragment_DB_Standard) host.getChildFragmentManager().getPrimaryNavigationFragment();
        MainScreenBinding binding = dashboard.binding;
        assertTrue(binding instanceof MainBatteryBindingImpl);

        VarInfo volt = param("1.Volt,1,V,2,100,0,100,0,N/A,0,0,_,Volt,V");
        VarInfo amp = param("2.Amp,2,A,2,100,0,100,0,N/A,0,0,_,Amp,A");
        VarInfo temp = param("3.Temp,3,C,2,100,0,100,0,N/A,0,0,_,Temp,T");
        ArrayList<VarInfo> saved = BleUartManager.instance.monitor.allParams;
        // The monitor's list is swapped for three known parameters and restored in finally, since
        // the manager instance is a static that outlives this test.
        BleUartManager.instance.monitor.allParams = new ArrayList<>(Arrays.asList(volt, amp, temp));
        try {
            // Starting from amp, each click steps to the next entry: first temp, then past the end
            // back to volt.
            binding.cubeView1.setVarInf(amp);
            binding.cubeView1.performClick();
            assertSame(temp, binding.cubeView1.getVarInf());
            binding.cubeView1.performClick();
            assertSame(volt, binding.cubeView1.getVarInf());

            // A parameter that is not listed restarts at the first one.
            binding.cubeView2.setVarInf(param("9.Other,9,V,2,100,0,100,0,N/A,0,0,_,Other,O"));
            binding.cubeView2.performClick();
            assertSame(volt, binding.cubeView2.getVarInf());

            // With no parameters the cube keeps what it shows.
            BleUartManager.instance.monitor.allParams = new ArrayList<>();
            binding.cubeView2.performClick();
            assertSame(volt, binding.cubeView2.getVarInf());
        } finally {
            BleUartManager.instance.monitor.allParams = saved;
        }
    }

    private static VarInfo param(String csvLine) {
        // Fields are split on commas, as loadTable does for table lines, so no field may contain a
        // comma.
        return new VarInfo(csvLine.split(","));
    }

    @Test
    public void postedStatusShowsItsTextInASnackbar() {
        MainActivity activity = startMain();
        ((RacingBattApplication) activity.getApplication()).statusHolder.liveStatus.postValue(R.string.App_SpiffsFormat);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasText(activity.getWindow().getDecorView(), activity.getString(R.string.App_SpiffsFormat)));
    }

    @Test
    public void deniedPermissionWithoutRationaleOpensTheAppSettings() {
        MainActivity activity = startMain();
        // getNextStartedActivity removes each intent it returns. Looping until null empties the
        // queue, so the next read sees only the intent caused by the permission answer.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the start itself launched
        }
        // Results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so one location
        // permission is refused. The test expects this to open the app details settings for this
        // package.
        activity.onRequestPermissionsResult(0x107, activity.locationPermissions, new int[]{0, -1});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());

        // Another request code is not this activity's.
        activity.onRequestPermissionsResult(0x108, activity.locationPermissions, new int[]{-1, -1});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string.
     * contentEquals compares the CharSequence, so styled text also matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
