package com.google.android.gms.internal.measurement;

import java.nio.ByteBuffer;

import ixtavia.VarInfo;
import util.ChecksumUtil;

/**
 * UART request builders of the battery protocol (frame F8 0B command length payload checksum; the
 * last template entry is the checksum placeholder). The tasks expect each reply to carry the
 * request's command + 1.
 */
public final class UartRequests {
    /** List the records on the device (reply 0x53). */
    public static final char[] LIST_RECORDS = {0xF8, 0x0B, 0x52, 0x00, 0x00};
    /** Ask for the authentication challenge (reply 0x11). */
    public static final char[] GET_CHALLENGE = {0xF8, 0x0B, 0x10, 0x00, 0x00};
    /** Ask for the spec info (reply 0x25). */
    public static final char[] GET_SPEC_INFO = {0xF8, 0x0B, 0x24, 0x00, 0x00};
    /** Ask for the firmware version (reply 0x15). */
    public static final char[] GET_FIRMWARE_VERSION = {0xF8, 0x0B, 0x14, 0x00, 0x00};
    /** Format the module's file system (reply 0x17). */
    public static final char[] FORMAT_FILE_SYSTEM = {0xF8, 0x0B, 0x16, 0x00, 0x00};

    private UartRequests() {
    }

    /** Monitor interval in ms, 16 bits big-endian; 0 stops the stream (reply 0x31). */
    public static byte[] monitorInterval(int interval) {
        byte[] packet = {(byte) 0xF8, 0x0B, 0x30, 0x02, (byte) (interval >> 8), (byte) interval, 0x00};
        ChecksumUtil.addChecksum(packet);
        return packet;
    }

    /**
     * Writes a register: code (16 bits) and the value as the device holds it, the inverse of the
     * monitor decoding (raw = value * divisor + offset, or a float for unit 'F'), in precision
     * bytes big-endian (reply 0x23 echoes the code).
     */
    public static byte[] writeRegister(VarInfo register, double value) {
        int size = register.precision;
        byte[] packet = new byte[4 + 2 + size + 1];
        packet[0] = (byte) 0xF8;
        packet[1] = 0x0B;
        packet[2] = 0x22;
        packet[3] = (byte) (2 + size);
        packet[4] = (byte) (register.code >> 8);
        packet[5] = (byte) register.code;
        if (register.unit == 'F' && size == 4) {
            ByteBuffer.wrap(packet, 6, 4).putFloat((float) value);
        } else {
            long raw = Math.round(value * register.divisor + register.offset);
            for (int i = 0; i < size; i++) {
                packet[6 + i] = (byte) (raw >> (8 * (size - 1 - i)));
            }
        }
        ChecksumUtil.addChecksum(packet);
        return packet;
    }
}
