package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.events.CalibrationEvent;
import app.events.ModeEvent;
import battery.BatteryLink;
import battery.BatteryStandIn;
import config.AppSettings;
import ixtavia.BmsParameters;
import util.PrefsProvider;

/** The UART frame parser (DispatchRunnable kind 0) on the bytes the notifications carry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UartFrameTest {
    private BleUartManager uart;
    /**
     * Collects every event the two handlers below receive, in posting order.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(CalibrationEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ModeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // This has to come before anything that opens a preference file.
        PrefsProvider.appContext = context;
        BatteryLink.loadTable(context, BatteryStandIn.TABLE);
        uart = new BleUartManager(context);
        // Set so that code reaching the manager through the static instance gets this one.
        BleUartManager.instance = uart;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The manager is dropped from the bus too, so the one made for this test doesn't receive
        // events from later tests.
        EventBus.getDefault().unregister(uart);
    }

    /**
     * Runs the parser synchronously on the calling thread. Ints above 127 wrap to negative bytes,
     * which lets frames be written as unsigned hex.
     */
    private void feed(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        new DispatchRunnable(uart, 0, data).run();
    }

    @Test
    public void goodFrameIsDispatchedEvenWhenSplit() {
        // Only the header, up to the length byte of 4, arrives first. The four payload bytes and
        // the checksum byte follow in the second call, and only then is one event dispatched.
        feed(0xF8, 0x0C, 0x23, 0x04);
        feed(0x00, 0x24, 0x00, 0x00, 0xB5);
        assertEquals(1, events.size());
        CalibrationEvent ack = (CalibrationEvent) events.get(0);
        assertEquals(1, ack.type);
        // 36 is the payload's 0x24 byte.
        assertEquals(36, ack.code);
    }

    @Test
    public void badChecksumWrongTypeAndShortFrameAreDropped() {
        // This is the good frame with its last byte one lower, so the checksum fails.
        feed(0xF8, 0x0C, 0x23, 0x04, 0x00, 0x24, 0x00, 0x00, 0xB4);
        // The second byte differs from the 0x0C of a good frame, while the rest matches the frame
        // that dispatches.
        feed(0xF8, 0x55, 0x23, 0x04, 0x00, 0x24, 0x00, 0x00, 0xB5);
        assertTrue(events.isEmpty());
        // the parser starts over after a rejected frame
        feed(0xF8, 0x0C, 0x23, 0x04, 0x00, 0x24, 0x00, 0x0F, 0xA6);
        // With 0x0F in place of the last zero payload byte, the event's type is 2 rather than 1.
        assertEquals(2, ((CalibrationEvent) events.get(0)).type);
        // a length that claims more bytes than came waits and dispatches nothing
        feed(0xF8, 0x0C, 0x23, 0x05, 0x00, 0x24, 0x00, 0x00, 0xB4);
        assertEquals(1, events.size());
    }

    @Test
    public void monitorFrameSetsValuesBitsAndIndicators() {
        // Monitoring is switched on and every indicator is cleared, so the assertions below show
        // that this frame set them.
        uart.deviceInfo.monitoring = true;
        AppSettings.malfIndicator = false;
        AppSettings.canIndicator = false;
        AppSettings.boosIndicator = false;
        AppSettings.ecoIndicator = false;
        BatteryStandIn battery = new BatteryStandIn("eRB_T");
        battery.registers.put(5, 5120L);   // 51.20 V
        battery.registers.put(6, 2500L);   // (2500 - 3000) / 10 = -50 A
        battery.registers.put(12, 4L);     // a malfunction
        battery.registers.put(36, 2L);     // bit 1 (eco)
        List<Integer> codes = new ArrayList<>();
        uart.monitor.sortedParams.forEach(p -> codes.add(p.code));
        byte[] frame = battery.streamFrame(codes);
        int[] bytes = new int[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // Masked back to 0..255 because feed takes unsigned values.
            bytes[i] = frame[i] & 0xFF;
        }
        feed(bytes);
        BmsParameters p = BmsParameters.instance;
        assertEquals(51.2, p.getParam(5).value, 1e-6);
        assertEquals(-50.0, p.getParam(6).value, 1e-6);
        assertEquals(1.0, p.getParam(-361).value, 0.0);
        assertEquals(0.0, p.getParam(-360).value, 0.0);
        // Both the malfunction code and the eco bit turn their indicators on.
        assertTrue(AppSettings.malfIndicator);
        assertTrue(AppSettings.ecoIndicator);
        assertEquals(2, events.size());   // ModeEvent 2 (malfunction) and 3 (system icons)
    }
}
