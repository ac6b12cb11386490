package com.dradeto.eracingbattery.navfragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.events.ModeEvent;
import app.task.DownloadTask;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.flash.Fragment_Flash;
import com.dradeto.eracingbattery.navfragments.flash.Module_BMS;
import com.dradeto.eracingbattery.navfragments.flash.Module_ESP32;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Drives the flash screen with sticky mode events and with hand-made download results for its BMS
 * and ESP32 modules. The mode events turn the power-cut and low-current notices and a blinking
 * animator on and off. The download results set each module's status text and button. Removing the
 * fragment must stop the animator and drop the screen's reference to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashScreenTest {

    @Test
    public void powerNoticesFollowTheModeAndFlashResultsShow() {
        AppCompatActivity activity = ScreenFixture.start();
        Fragment_Flash screen = ScreenFixture.show(activity, new Fragment_Flash());
        View powercut = activity.findViewById(R.id.powercut_txv);
        View lowCurrent = activity.findViewById(R.id.Disable_300mA);

        // The checks follow with no idle, so the screen is expected to handle these events on the
        // posting thread.
        EventBus.getDefault().postSticky(new ModeEvent(71, 0));
        EventBus.getDefault().postSticky(new ModeEvent(72, 0));
        ValueAnimator blink = screen.powercutAnimator;
        assertEquals(View.VISIBLE, powercut.getVisibility());
        assertEquals(View.VISIBLE, lowCurrent.getVisibility());
        assertTrue(blink.isRunning());

        // Mode 73 hides both notices again and stops the blink started by the earlier events.
        EventBus.getDefault().postSticky(new ModeEvent(73, 0));
        assertFalse(blink.isRunning());
        assertEquals(View.GONE, powercut.getVisibility());
        assertEquals(View.GONE, lowCurrent.getVisibility());

        // a failed BMS flash says so and frees the button; a finished ESP32 flash fills the bar
        Module_BMS bms = activity.findViewById(R.id.module_bms);
        // Marked as if a flash had been asked for, so the failure can be seen to clear the flag.
        bms.flashRequested = true;
        DownloadTask failed = new DownloadTask();
        // 253 and 255 are the status values this test uses for a failed and a finished result.
        failed.status = 253;
        bms.onFinished(failed);
        Module_ESP32 esp32 = activity.findViewById(R.id.module_esp32);
        DownloadTask done = new DownloadTask();
        done.status = 255;
        esp32.onFinished(done);
        ScreenFixture.idle();
        assertFalse(bms.flashRequested);
        assertEquals(activity.getString(R.string.FFS_TryLater), bms.binding.statusText.getText().toString());
        assertEquals(activity.getString(R.string.FFS_AlreadyLastVer), esp32.binding.statusText.getText().toString());
        assertEquals(View.INVISIBLE, esp32.binding.actionButton.getVisibility());

        // Starts the blink again so the removal has a running animator to stop. The animator is
        // read again after this post because the screen may hold a new one by now.
        EventBus.getDefault().postSticky(new ModeEvent(71, 0));
        blink = screen.powercutAnimator;
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        assertFalse(blink.isRunning());
        assertNull(screen.powercutAnimator);
    }
}
