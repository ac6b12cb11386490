/*
 * Runs the app's Bluetooth stack end to end against a BatteryStandIn under Robolectric's paused
 * looper. The table is loaded, the battery is installed at a fixed address and set as the last
 * device, and then scanning starts. The test waits on shared statics (BmsParameters.instance,
 * BleUartManager.connection) for the link, the clock set, a changed register and a queued flash
 * command to take effect. In finally it unregisters the manager from the default EventBus so later
 * tests start with a fresh one.
 */
package ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.device.BleUartManager;
import app.task.DownloadTask;
import battery.BatteryLink;
import battery.BatteryStandIn;
import firmware.FlashModuleListener;
import ixtavia.BmsParameters;
import store.FirmwareImage;
import util.PrefsProvider;

/** Scan, connect, handshake, live stream and a BMS flash through BleConnectionManager against the stand-in battery. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BleLinkTest {

    /**
     * Polls for up to 20 s of wall time. Each round advances the paused main looper by 20 ms and
     * sleeps 5 ms so other threads get real time. On timeout it returns quietly, and the assertion
     * that follows reports the failure.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    @Test
    public void scanConnectHandshakeAndStream() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider.appContext = context;
        BatteryLink.loadTable(context, BatteryStandIn.TABLE);
        BatteryStandIn battery = new BatteryStandIn("eRB_Test01");
        // The assertions below expect this raw 5120 to read as 51.2, and the later 4800 as 48.0, a
        // factor of 100.
        battery.registers.put(5, 5120L);
        BluetoothDevice device = BatteryLink.install(context, battery, "00:11:22:33:44:55");

        BleUartManager uart = new BleUartManager(context);
        BleUartManager.instance = uart;
        // the remembered battery: found again by the scan, it is linked at once
        uart.deviceInfo.lastDevice = new DiscoveredDevice(0, "eRB_Test01", device);
        uart.startScanning();

        // A nonzero value for parameter 5 shows that frames are arriving, so the link flags can be
        // checked next.
        runUntil(() -> BmsParameters.instance.getParam(5).value != 0.0);
        try {
            assertTrue(BleUartManager.connection.linkReady);
            assertTrue(uart.deviceInfo.ready);
            assertTrue(uart.deviceInfo.connected);
            assertTrue(uart.deviceInfo.monitoring);
            assertTrue(uart.deviceInfo.name.startsWith("eRB_Test01"));
            assertEquals(23, uart.deviceInfo.esp32Version);
            assertEquals(51.2, BmsParameters.instance.getParam(5).value, 1e-6);
            // the clock was set right after the link came up
            runUntil(() -> Math.abs(battery.clock - System.currentTimeMillis() / 1000) < 60);
            assertTrue(Math.abs(battery.clock - System.currentTimeMillis() / 1000) < 60);
            // a value the battery changes shows in the app with the next frames
            battery.registers.put(5, 4800L);
            runUntil(() -> BmsParameters.instance.getParam(5).value == 48.0);
            assertEquals(48.0, BmsParameters.instance.getParam(5).value, 1e-6);

            // BMS flash over the CAN tunnel: boot, key check, erase, two pages, finish
            DownloadTask flash = new DownloadTask();
            flash.command = 8;
            flash.payload = new FirmwareImage("123,1234,11223344\n0,8000,000102030405060708090A\n1,8400,FFFE\n".getBytes());
            flash.listener = new FlashModuleListener() {
                public void onProgress(String action, float progress) {
                }

                public void onFinished(DownloadTask task) {
                }
            };
            BleUartManager.enqueueCommand(8, flash);
            // Status starts at 0. The test expects 255 once the flash ends, with the battery
            // holding two pages and the first one 11 bytes long.
            runUntil(() -> flash.status != 0);
            assertEquals(255, flash.status);
            assertEquals(2, battery.bmsFlash.size());
            assertEquals(11, battery.bmsFlash.get(0).length);
            assertEquals((byte) 0xFE, battery.bmsFlash.get(1)[1]);
        } finally {
            EventBus.getDefault().unregister(uart);
        }
    }
}
