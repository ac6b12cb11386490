/*
 * Runs the firmware updater against a local file server that serves a version file and a zipped
 * firmware pack, then checks what the updater leaves in the settings, in the firmware version
 * holders and in the data folder. setUp gives each test fresh served and data folders, sets the
 * stored pack version to "1" and points the updater at the server through a system property.
 * tearDown stops the server and clears that property. Most tests call run on the test thread, so
 * the update finishes before the assertions. The last test starts the updater as a thread to check
 * that it ends on its own.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.firmware.FirmwareVersions;
import config.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.FirmwareServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FirmwareUpdaterTest {

    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private FirmwareServer server;
    private File served;

    private static final byte[] BMS = "bms image".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] ESP = "esp image".getBytes(StandardCharsets.US_ASCII);

    /**
     * Returns the digest of data in upper-case hex, zero-padded to 32 digits, which is the form
     * the pack's image lines carry.
     */
    private static String md5(byte[] data) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    /** The server's version file and firmware pack; the pack's version file lists the images. */
    private void serve(String version, String bmsMd5) throws Exception {
        // These are the bytes of a UTF-8 byte order mark. Read as ISO-8859-1 they become three
        // chars that the same charset writes back unchanged, so the served version file starts
        // with the mark before its ver line.
        byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        // Each image line holds a name, a version, a file name and a checksum, so bms.hex is
        // version 75 and esp.bin is version 24. Only the BMS checksum comes from the caller; the
        // ESP one always matches its image.
        String list = "ver:" + version + "\nBMS,75,bms.hex," + bmsMd5 + "\nESP32,24,esp.bin," + md5(ESP) + "\n";
        Files.write(new File(served, "eRB_HexVer.txt").toPath(), (new String(bom, StandardCharsets.ISO_8859_1)
                + "ver:" + version + "\n").getBytes(StandardCharsets.ISO_8859_1));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "BMS_HEX.zip")))) {
            zip.putNextEntry(new ZipEntry("eRB_HexVer.txt"));
            zip.write(list.getBytes(StandardCharsets.US_ASCII));
            zip.putNextEntry(new ZipEntry("bms.hex"));
            zip.write(BMS);
            zip.putNextEntry(new ZipEntry("esp.bin"));
            zip.write(ESP);
        }
    }

    @Before
    public void setUp() throws Exception {
        served = temp.newFolder("served");
        // Static settings outlive a test, so each test starts from a fresh data folder and pack
        // version 1, which differs from the version 2 the tests serve.
        AppSettings.dataDir = temp.newFolder("data");
        AppSettings.hexVersion = "1";
        server = FirmwareServer.start(served, 0);
        System.setProperty("firmware.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("firmware.server");
    }

    @Test(timeout = 20000)
    public void newVersionIsDownloadedUnzippedAndLoaded() throws Exception {
        serve("2", md5(BMS));
        new FirmwareUpdater(RuntimeEnvironment.getApplication()).run();

        File hex = new File(AppSettings.dataDir, "HEX");
        assertTrue(new File(hex, "bms.hex").isFile());
        assertEquals("2", AppSettings.hexVersion);
        assertEquals(75, FirmwareVersions.bmsVersion);
        assertEquals("bms.hex", FirmwareVersions.bmsFileName);
        assertEquals(24, FirmwareVersions.espVersion);
        assertEquals("esp.bin", FirmwareVersions.espFileName);
    }

    @Test(timeout = 20000)
    public void imageWithWrongChecksumIsDroppedAndDeleted() throws Exception {
        // A checksum that differs from the BMS image's digest makes the updater reject that image
        // alone, while the ESP image still loads.
        serve("2", "00000000000000000000000000000000");
        new FirmwareUpdater(RuntimeEnvironment.getApplication()).run();

        assertEquals(-1, FirmwareVersions.bmsVersion);
        assertFalse(new File(new File(AppSettings.dataDir, "HEX"), "bms.hex").exists());
        assertEquals(24, FirmwareVersions.espVersion);
    }

    /**
     * The 20 second timeout is the only check here. The test passes if both runs return: first
     * when the version file is missing, then when nothing is listening.
     */
    @Test(timeout = 20000)
    public void withoutServerTheUpdaterEnds() {
        // nothing served: the version file answers 404 and the thread must end
        new FirmwareUpdater(RuntimeEnvironment.getApplication()).run();
        // no server at all: the connection fails and the thread must end too
        server.stop();
        server = null;
        new FirmwareUpdater(RuntimeEnvironment.getApplication()).run();
    }

    @Test(timeout = 20000)
    public void versionFileWithoutVersionLineEndsTheUpdater() throws Exception {
        Files.write(new File(served, "eRB_HexVer.txt").toPath(), "\uFEFFnotes only\n".getBytes(StandardCharsets.UTF_8));
        FirmwareUpdater updater = new FirmwareUpdater(RuntimeEnvironment.getApplication());
        // As a daemon thread that join waits on for at most 10 seconds, an updater that never ends
        // fails the isAlive check instead of keeping the test JVM from exiting.
        updater.setDaemon(true);
        updater.start();
        updater.join(10000);
        assertFalse(updater.isAlive());
        // The stored version stays at the value setUp gave it.
        assertEquals("1", AppSettings.hexVersion);
    }
}
