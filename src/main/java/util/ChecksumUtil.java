package util;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * UART packet checksums, number formatting with fixed symbols, and small file and feedback helpers.
 */
public final class ChecksumUtil {
    /** '.' as decimal separator whatever the app locale, so values read the same in every language. */
    public static final DecimalFormatSymbols decimalSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH);

    private ChecksumUtil() {
    }

    /**
     * Writes the frame checksum into the last byte: the byte that makes the sum of bytes 2 to the
     * end (command, length, payload, checksum) 0 modulo 256.
     */
    public static void addChecksum(byte[] packet) {
        int sum = 0;
        for (int i = 2; i < packet.length - 1; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[packet.length - 1] = (byte) ((256 - (sum & 0xFF)) & 0xFF);
    }

    /** A frame from a template whose last entry is the checksum placeholder. */
    public static byte[] buildPacket(char[] template) {
        byte[] packet = new byte[template.length];
        for (int i = 0; i < template.length; i++) {
            packet[i] = (byte) template[i];
        }
        addChecksum(packet);
        return packet;
    }

    /** The same frame as buildPacket, under the name the format command's callers use. */
    public static byte[] buildPayload(char[] template) {
        return buildPacket(template);
    }

    /**
     * The parameter table asset is encrypted, and its encryption is not part of this project, so
     * this refuses to read it.
     */
    public static ByteArrayInputStream decode(InputStream in) throws IOException {
        throw new IOException("The parameter table is encrypted; its encryption is not part of this project");
    }

    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern, decimalSymbols).format(value);
    }

    /** A short vibration as tap feedback. */
    public static void clickFeedback(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /** Deletes a folder with everything in it. */
    public static boolean deleteDirectory(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        return dir.delete();
    }
}
