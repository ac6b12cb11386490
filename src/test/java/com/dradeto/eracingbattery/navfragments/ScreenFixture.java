/*
 * Shared setup for the screen tests. start resets the global state, loads the given table lines
 * through BatteryLink, builds a new BleUartManager and returns a set-up AppCompatActivity. show
 * commits a fragment into that activity's content view, and idle drains the main looper.
 */
package com.dradeto.eracingbattery.navfragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.device.BleUartManager;

import com.dradeto.eracingbattery.R;

import battery.BatteryLink;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.PrefsProvider;

import config.AppSettings;

import java.util.Locale;

/** Loads a small parameter table as the battery's, builds the link manager and hosts a screen. */
final class ScreenFixture {
    private ScreenFixture() {
    }

    static AppCompatActivity start(String... table) {
        Application app = RuntimeEnvironment.getApplication();
        PrefsProvider.appContext = app;
        AppSettings.locale = Locale.ENGLISH;   // as the opening screen sets it
        // Sticky events are cleared so a LinkActionEvent posted by an earlier test is not
        // delivered to a new screen.
        EventBus.getDefault().removeAllStickyEvents();
        BatteryLink.loadTable(app, table);
        // The old manager is unregistered before it is replaced, so the default EventBus stops
        // delivering events to it.
        if (BleUartManager.instance != null && EventBus.getDefault().isRegistered(BleUartManager.instance)) {
            EventBus.getDefault().unregister(BleUartManager.instance);
        }
        BleUartManager.instance = new BleUartManager(app);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity before setup() runs its create, start and resume.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    static <T extends Fragment> T show(AppCompatActivity activity, T fragment) {
        // commitNow attaches the fragment at once. The idle that follows runs whatever the
        // fragment posted while it started.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
