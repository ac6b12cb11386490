/*
 * A background thread that checks a firmware server for a different hex package and installs it
 * under the app's data directory. run() requests the version list, then polls the volatile state
 * every 100 ms while the shared OkHttp callback sets it. State 2 means the online version differs,
 * so the zip is downloaded and extracted into HEX. State 1 means nothing more to fetch, so
 * loadVersionInfo rereads the local list. -1 ends the loop. loadVersionInfo fills the static
 * FirmwareVersions fields and keeps an entry only if its file's MD5 matches; the ESP32 flash click
 * reads those fields.
 */
package app.callbacks;

import android.content.Context;
import android.util.Log;

import app.firmware.FirmwareVersions;
import app.network.HttpHelper;
import config.AppSettings;
import app.ui.util.AppUtils;
import util.ChecksumUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class FirmwareUpdater
extends Thread {
    public final String logTag = FirmwareUpdater.class.getSimpleName();
    public final Context context;
    public File versionFile;
    /**
     * Destination of the downloaded zip in the external cache. run() assigns it before requesting
     * the zip, because the callback writes to it.
     */
    public File hexZipFile;
    /**
     * A handshake between the HTTP callback thread and run(): 0 waiting, 1 done, 2 new version
     * found, -1 finished or failed. It is volatile so the polling loop sees writes made on the
     * callback thread.
     */
    public volatile int state = 0;
    /**
     * Serves both requests and tells them apart by the response's request URL, which must equal
     * serverUrl exactly. Any other URL falls through both branches without changing state.
     */
    public final Callback downloadCallback = new Callback(){

        @Override
        public final void onFailure(Call call, IOException exception) {
            // no server, no network: the thread ends instead of waiting for a reply
            exception.printStackTrace();
            FirmwareUpdater.this.state = -1;
        }

        @Override
        public final void onResponse(Call call, Response response) throws FileNotFoundException {
            // Any status other than 200, including other 2xx codes, ends the run.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                FirmwareUpdater.this.state = -1;
                return;
            }
            String url = response.request().url().toString();
            ResponseBody body = response.body();
            if (body == null) {
                FirmwareUpdater.this.state = -1;
                return;
            }
            if (url.equals(FirmwareUpdater.serverUrl("eRB_HexVer.txt"))) {
                byte[] bytes;
                try {
                    bytes = body.source().readByteArray();
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                    FirmwareUpdater.this.state = -1;
                    return;
                }
                // A body shorter than 3 bytes makes the String constructor throw, which also ends
                // the run.
                String text = null;
                try {
                    // skip the 3-byte UTF-8 byte order mark
                    text = new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
                }
                catch (Exception exception) {
                    FirmwareUpdater.this.state = -1;
                    return;
                }
                try (BufferedReader reader = new BufferedReader(new StringReader(text))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.contains("ver:")) continue;
                        // split(":")[1] takes the text between the first and second colon, so
                        // "ver:1.2" gives "1.2". That is compared with the hexVersion
                        // loadVersionInfo read locally. Each ver: line overwrites state, so the
                        // last one decides.
                        if (line.split(":")[1].equals(AppSettings.hexVersion)) {
                            Log.e(FirmwareUpdater.this.logTag, "online Ver. Is Same...");
                            FirmwareUpdater.this.state = 1;
                            continue;
                        }
                        Log.e(FirmwareUpdater.this.logTag, "Found New Ver. Start Download...");
                        FirmwareUpdater.this.state = 2;
                    }
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                }
                // no version line: nothing to compare, the thread ends
                if (FirmwareUpdater.this.state == 0) FirmwareUpdater.this.state = -1;
                return;
            }
            if (url.equals(FirmwareUpdater.serverUrl("BMS_HEX.zip"))) {
                File zipFile = FirmwareUpdater.this.hexZipFile;
                boolean unzipped = false;
                // The sink wraps this stream, so closing the sink in try-with-resources also
                // closes the file.
                FileOutputStream outputStream = new FileOutputStream(zipFile, false);
                try (BufferedSink bufferedSink = Okio.buffer(Okio.sink(outputStream));
                     BufferedSource source = body.source()) {
                    // Moves up to 8192 bytes per read into the sink's buffer and writes out full
                    // segments as they fill, so the zip never sits whole in memory. flush writes
                    // the remainder.
                    while (source.read(bufferedSink.getBuffer(), 8192L) != -1L) {
                        bufferedSink.emitCompleteSegments();
                    }
                    bufferedSink.flush();
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                    FirmwareUpdater.this.state = -1;
                    return;
                }
                // Entries go into dataDir/HEX, which run() emptied and recreated before requesting
                // the zip.
                File hexDir = new File(AppSettings.dataDir, "HEX");
                String zipPath = FirmwareUpdater.this.hexZipFile.getPath();
                String hexPath = hexDir.getPath();
                byte[] buffer = new byte[1024];
                File outputDir = new File(hexPath);
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                try {
                    try (ZipInputStream zipStream = new ZipInputStream(Files.newInputStream(Paths.get(zipPath)))) {
                        ZipEntry entry;
                        while ((entry = zipStream.getNextEntry()) != null) {
                            if (entry.isDirectory()) {
                                AppUtils.resolveZipEntry(outputDir, entry).mkdirs();
                                continue;
                            }
                            File file = AppUtils.resolveZipEntry(outputDir, entry);
                            File parentFile = file.getParentFile();
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                            try (BufferedOutputStream fileStream = new BufferedOutputStream(Files.newOutputStream(file.toPath()))) {
                                int read;
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // so each file gets only its own bytes.
                                while ((read = zipStream.read(buffer)) != -1) {
                                    fileStream.write(buffer, 0, read);
                                }
                            }
                        }
                        zipStream.closeEntry();
                    }
                    // Reached only if the whole archive was read without an IOException.
                    unzipped = true;
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                }
                if (unzipped) {
                    // State 1 makes run() reload FirmwareVersions from the freshly extracted
                    // files.
                    FirmwareUpdater.this.state = 1;
                } else {
                    Log.e(FirmwareUpdater.this.logTag, "HexZip unzip fail...>^^<");
                    FirmwareUpdater.this.state = -1;
                }
            }
        }
    };

    public FirmwareUpdater(Context context) {
        this.context = context;
    }

    /**
     * URL of a file on the firmware server. The system property firmware.server (e.g.
     * http://127.0.0.1:8080) points runs and tests at another server.
     */
    public static String serverUrl(String fileName) {
        return System.getProperty("firmware.server", "https://updates.example").concat("/firmware/").concat(fileName);
    }

    /**
     * Rebuilds the static FirmwareVersions from HEX/eRB_HexVer.txt in the data dir. The six fields
     * are reset before parsing, so a missing or unreadable file leaves versions at -1 and names at
     * null. When a type appears on several lines, the last line wins.
     */
    public static void loadVersionInfo() {
        ArrayList<String> lines = null;
        File hexDir = new File(AppSettings.dataDir, "HEX");
        File file = new File(hexDir, "eRB_HexVer.txt");
        if (file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file);
                 InputStreamReader streamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                 BufferedReader reader = new BufferedReader(streamReader)) {
                lines = new ArrayList<String>();
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
            catch (IOException exception) {
                exception.printStackTrace();
                lines = null;
            }
        }
        FirmwareVersions.bmsVersion = -1;
        FirmwareVersions.bmsFileName = null;
        FirmwareVersions.bmsMd5 = null;
        FirmwareVersions.espVersion = -1;
        FirmwareVersions.espFileName = null;
        FirmwareVersions.espMd5 = null;
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            if (line.contains("ver:")) {
                // This local version is what the online check compares against.
                AppSettings.hexVersion = line.split(":")[1];
                continue;
            }
            // line format: type,version,file name,MD5
            String[] fields = line.split(",");
            // Lines with fewer than four comma fields are skipped, and extra fields are ignored.
            // For example, "ESP32,25,esp.bin,<md5>" sets espVersion 25 and espFileName esp.bin,
            // while a non-numeric version throws NumberFormatException from parseInt.
            if (fields.length < 4) continue;
            String type = fields[0];
            int version = Integer.parseInt(fields[1]);
            String fileName = fields[2];
            String md5 = fields[3];
            if (type.equals("BMS")) {
                FirmwareVersions.bmsVersion = version;
                FirmwareVersions.bmsFileName = fileName;
                FirmwareVersions.bmsMd5 = md5;
                continue;
            }
            if (type.equals("ESP32")) {
                FirmwareVersions.espVersion = version;
                FirmwareVersions.espFileName = fileName;
                FirmwareVersions.espMd5 = md5;
            }
        }
        // A failed check clears the entry back to -1/null after verifyChecksum deletes the file. A
        // listed file that does not exist passes, because verifyChecksum returns true for an
        // absent file.
        if (FirmwareVersions.bmsMd5 != null && FirmwareVersions.bmsFileName != null) {
            if (!FirmwareUpdater.verifyChecksum(new File(hexDir, FirmwareVersions.bmsFileName), FirmwareVersions.bmsMd5)) {
                FirmwareVersions.bmsVersion = -1;
                FirmwareVersions.bmsFileName = null;
                FirmwareVersions.bmsMd5 = null;
            }
        }
        if (FirmwareVersions.espMd5 != null && FirmwareVersions.espFileName != null) {
            if (!FirmwareUpdater.verifyChecksum(new File(hexDir, FirmwareVersions.espFileName), FirmwareVersions.espMd5)) {
                FirmwareVersions.espVersion = -1;
                FirmwareVersions.espFileName = null;
                FirmwareVersions.espMd5 = null;
            }
        }
    }

    /**
     * Compares the file's MD5 with the expected hex string and deletes the file on mismatch.
     */
    public static boolean verifyChecksum(File file, String expected) {
        // A missing file returns true without hashing; only an existing file can fail.
        if (file.exists()) {
            String actual;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                try (DigestInputStream digestStream = new DigestInputStream(new FileInputStream(file), digest)) {
                    byte[] buffer = new byte[4096];
                    // Reading through the DigestInputStream feeds every byte into the MD5 digest;
                    // the bytes themselves are discarded.
                    while (digestStream.read(buffer) > 0) {}
                    byte[] hash = digestStream.getMessageDigest().digest();
                    StringBuilder builder = new StringBuilder();
                    for (byte value : hash) {
                        // Each byte becomes two uppercase hex digits, so 0x0a gives "0A"; the &
                        // 0xff mask turns negative bytes into 0 to 255.
                        builder.append(String.format(Locale.ENGLISH, "%1$02X", Integer.valueOf(value & 0xff)));
                    }
                    // equals is case-sensitive, so an expected MD5 written in lowercase fails the
                    // check and the file is deleted.
                    actual = builder.toString().toUpperCase(Locale.ENGLISH);
                }
            }
            catch (IOException | NoSuchAlgorithmException exception) {
                exception.printStackTrace();
                // A null result never equals expected, so a read error also deletes the file and
                // returns false.
                actual = null;
            }
            if (!expected.equals(actual)) {
                file.delete();
                return false;
            }
        }
        return true;
    }

    @Override
    public final void run() {
        // Starts from the waiting state, then requests the version list; the callback's result
        // drives the loop below.
        this.state = 0;
        Context context = this.context;
        this.versionFile = new File(context.getExternalCacheDir(), "eRB_HexVer.txt");
        if (this.versionFile.exists()) {
            this.versionFile.delete();
        }
        Callback callback = this.downloadCallback;
        HttpHelper.request(FirmwareUpdater.serverUrl("eRB_HexVer.txt"), callback);
        // Polls every 100 ms until state becomes -1; state 0 keeps waiting.
        while (this.state != -1) {
            try {
                Thread.sleep(100L);
                int current = this.state;
                if (current != 1) {
                    if (current != 2) continue;
                    // Returning to 0 before the zip request stops the loop from issuing it again
                    // while the download runs.
                    this.state = 0;
                    File hexDir = new File(AppSettings.dataDir, "HEX");
                    // The old package is removed before the download. After a failed download or
                    // unzip, HEX is left empty and FirmwareVersions keep their previous values,
                    // since loadVersionInfo runs only on state 1.
                    ChecksumUtil.deleteDirectory(hexDir);
                    hexDir.mkdir();
                    this.hexZipFile = new File(context.getExternalCacheDir(), "HexZipTemp.zip");
                    if (this.hexZipFile.exists()) {
                        this.hexZipFile.delete();
                    }
                    HttpHelper.request(FirmwareUpdater.serverUrl("BMS_HEX.zip"), callback);
                    continue;
                }
                // State 1 comes either from a matching online version or from a finished unzip. It
                // reloads FirmwareVersions, then -1 ends the thread.
                FirmwareUpdater.loadVersionInfo();
                this.state = -1;
            }
            catch (Exception exception) {
                // Any exception here, including an interrupted sleep, is logged and polling
                // continues.
                exception.printStackTrace();
            }
        }
    }

}
