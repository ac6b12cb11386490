package app.flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import app.task.DeviceInfo;
import app.task.DownloadTask;
import battery.BatteryStandIn;
import firmware.FlashModuleListener;

/** Request bytes the device tasks build, and how they take the replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    /**
     * A listener that ignores both progress and completion.
     */
    private static final FlashModuleListener QUIET = new FlashModuleListener() {
        public void onProgress(String action, float progress) {
        }

        public void onFinished(DownloadTask task) {
        }
    };

    @Test
    public void fileDownloadRequestAndBlocks() throws Exception {
        DownloadTask session = new DownloadTask();
        session.fileName = "xCR.log";
        session.payload = tmp.newFile();
        session.totalSize = 4;
        session.listener = QUIET;
        FileDownloadTask task = new FileDownloadTask(session);
        // After 0x40 comes a length of 0x07, then the seven bytes of the file name, then a
        // checksum byte.
        assertArrayEquals(bytes(0xF8, 0x0B, 0x40, 0x07, 0x78, 0x43, 0x52, 0x2E, 0x6C, 0x6F, 0x67, 0x3C), task.openingPacket);

        // The first data block, with a zero flag byte, is written and leaves the session open.
        task.processPacket(BatteryStandIn.reply(0x43, (byte) 0x00, (byte) 'a', (byte) 'b'));
        assertEquals(0, session.status);
        // The block with flag 0x81 is appended and ends the download, so the file holds both
        // blocks in order.
        task.processPacket(BatteryStandIn.reply(0x43, (byte) 0x81, (byte) 'c', (byte) 'd'));
        assertEquals(255, session.status);
        assertEquals("abcd", new String(Files.readAllBytes(((File) session.payload).toPath())));
    }

    @Test
    public void fileDownloadRefusedByDevice() throws Exception {
        DownloadTask session = new DownloadTask();
        session.fileName = "none";
        session.payload = tmp.newFile();
        FileDownloadTask task = new FileDownloadTask(session);
        // A 0x41 reply with a nonzero result refuses the download before any block arrives.
        task.processPacket(BatteryStandIn.reply(0x41, (byte) 1));
        assertEquals(253, session.status);
    }

    @Test
    public void monitorStartSendsTheCodesThenTheInterval() {
        DownloadTask session = new DownloadTask();
        session.command = 2;
        // The codes to monitor are 5 and 300; totalSize, 100, is the interval sent last.
        session.payload = new int[]{5, 300};
        session.totalSize = 100.0;
        OtaStartTask task = new OtaStartTask(session);
        // Opens with a 0x30 request whose two data bytes are zero.
        assertArrayEquals(bytes(0xF8, 0x0B, 0x30, 0x02, 0x00, 0x00, 0xCE), task.openingPacket);
        byte[] list = task.processPacket(BatteryStandIn.reply(0x31, (byte) 0));
        // After the 0x31 answer the task lists the codes as 16-bit big-endian values, 00 05 for 5
        // and 01 2C for 300, which makes four bytes.
        assertArrayEquals(bytes(0xF8, 0x0B, 0x32, 0x04, 0x00, 0x05, 0x01, 0x2C, 0x98), list);
        // After 0x33 it sends 0x30 again, this time with 00 64, the interval of 100.
        assertArrayEquals(bytes(0xF8, 0x0B, 0x30, 0x02, 0x00, 0x64, 0x6A),
                task.processPacket(BatteryStandIn.reply(0x33, (byte) 0)));
        // The second 0x31 answer needs no further request and marks the session finished.
        assertNull(task.processPacket(BatteryStandIn.reply(0x31, (byte) 0)));
        assertEquals(255, session.status);
    }

    @Test
    public void batteryInfoAnswersChallengeAndReadsSpec() {
        DownloadTask session = new DownloadTask();
        DeviceInfo info = new DeviceInfo();
        session.payload = info;
        BatteryInfoTask task = new BatteryInfoTask(session);
        byte[] challenge = new byte[32];
        challenge[0] = 0x03;
        // A 32-byte challenge gets an eight-byte 0x12 answer, which is all zero for this
        // challenge.
        assertArrayEquals(bytes(0xF8, 0x0B, 0x12, 0x08, 0, 0, 0, 0, 0, 0, 0, 0, 0xE6),
                task.processPacket(BatteryStandIn.reply(0x11, challenge)));
        task.processPacket(BatteryStandIn.reply(0x13, (byte) 1));
        // A 0x13 reply of 1 counts as a failure.
        assertEquals(253, session.status);

        // Status is cleared so the effect of the next replies can be seen.
        session.status = 0;
        task.processPacket(BatteryStandIn.reply(0x15, bytes(0, 23, 0x65, 0, 0, 0, 0x64, 0xFF, 0xF1, 0xF0)));
        // Byte 1 is the ESP32 version, and bytes 2 to 5 form timeA big-endian: 0x65 followed by
        // three zeros.
        assertEquals(23, info.esp32Version);
        assertEquals(0x65000000L, info.timeA);
        byte[] spec = new byte[30];
        spec[1] = 7;
        spec[2] = 'e';
        spec[28] = 9;
        spec[29] = 1;
        // Only bytes 1, 28 and 29 of the 30 are set, and they come out as hardware id 7, serial 9
        // and break mode on.
        task.processPacket(BatteryStandIn.reply(0x25, spec));
        assertEquals(255, session.status);
        assertEquals(7, info.hardwareId);
        assertEquals(9L, info.serial);
        assertEquals(true, info.breakMode);
        // a spec reply too short for the serial is an error
        session.status = 0;
        // 25 bytes stop short of the serial's position.
        task.processPacket(BatteryStandIn.reply(0x25, new byte[25]));
        assertEquals(253, session.status);
    }
}
