/*
 * Runs a request sequence over the device link and fills the session's DeviceInfo from the
 * replies. The constructor queues GET_CHALLENGE. processPacket answers each reply with the next
 * request, moving from the challenge response to GET_FIRMWARE_VERSION to GET_SPEC_INFO, and keeps
 * resendPacket set to the last request built. run() counts session.timeout down, resends when a
 * reply is late, and ends on status 255 after a full spec reply or 253 on failure.
 */
package app.flash;

import android.util.Log;

import app.device.TransferListener;
import app.task.DeviceInfo;
import app.task.DownloadTask;
import util.ChecksumUtil;

import com.google.android.gms.internal.measurement.UartRequests;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class BatteryInfoTask extends TransferTask {
    /**
     * Taken from session.payload, which must already hold a DeviceInfo or the constructor's cast
     * throws.
     */
    public DeviceInfo info;

    public BatteryInfoTask(DownloadTask session) {
        this.session = session;
        byte[] data = ChecksumUtil.buildPacket(UartRequests.GET_CHALLENGE);
        openingPacket = data;
        resendPacket = Arrays.copyOf(data,data.length);
        this.info = (DeviceInfo) session.payload;
        session.timeout = 3500;
    }

    @Override
    public void reset() {
        this.listener = null;
        info = null;
    }

    @Override
    public final void setListener(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public byte[] processPacket(byte[] data) {
        byte[] rtn = null;
        // Subtracting 1 lets each branch use the code of the request it answers: the challenge
        // response sent with 0x12 in outData[2] is handled under 18.
        int cmd = (data[2] & 0xFF) - 1;

        if (cmd == 16) {
            byte[] uuid = Arrays.copyOfRange(data, 4, 4 + 32);
            int[] keys = new int[] { 0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00 };
            // The low nibble plus 1 gives 1..16, so the 16-byte window ends at most at index 32
            // and stays inside the 32-byte uuid; for example, uuid[0] = 0x2A gives offset 11,
            // bytes 11..26.
            int offset = (uuid[0] & 0xF) + 1;
            byte[] verify = Arrays.copyOfRange(uuid, offset, offset + 16);
            // mix up..
            for (int i = 0; i <= 7; i++) {
                verify[i] = (byte) ((verify[i] ^ verify[i+8]) & 0xFF);
                int temp = verify[i] * keys[i];
                verify[i] = (byte) (temp & 0xFF);
            }
            byte[] disp = Arrays.copyOfRange(verify, 0, 8);
            // 13 chars: four header bytes, the 8 derived bytes and a zero slot for the checksum.
            char[] outData = new char[4 + disp.length + 1];

            int k = 0;
            outData[k++] = 0xF8;
            outData[k++] = 0x0B;
            outData[k++] = 0x12;
            outData[k++] = 0x8;
            for (byte b : disp)
                outData[k++] = (char) (b & 0xFF);
            outData[k++] = 0x0;
            rtn = ChecksumUtil.buildPacket(outData);
        }
        else if (cmd == 18) {
            // A zero result byte moves on to the version request; any other value fails the
            // session with 253.
            if (data[4] == 0x0)
                rtn = ChecksumUtil.buildPacket(UartRequests.GET_FIRMWARE_VERSION);
            else
                session.status = 253;
        }
        else if (cmd == 20) {
            // A big-endian 16-bit version, so bytes 0x00 0x0D give 13, the lowest version whose
            // reply also carries the two 32-bit values at bytes 6..13.
            int ver = (data[4] & 0xFF) << 8 | (data[5] & 0xFF);
            info.esp32Version = ver;
            if (ver >= 13 && data.length >= 15) {
                info.timeA =
                        (((long)(data[6] & 0xFF) << 24) |
                         ((long)(data[7] & 0xFF) << 16) |
                         ((long)(data[8] & 0xFF) << 8) |
                          (long)(data[9] & 0xFF));
                info.timeB =
                        (((long)(data[10] & 0xFF) << 24) |
                         ((long)(data[11] & 0xFF) << 16) |
                         ((long)(data[12] & 0xFF) << 8) |
                          (long)(data[13] & 0xFF));
            }
            rtn = ChecksumUtil.buildPacket(UartRequests.GET_SPEC_INFO);
        }
        else if (cmd == 36) {
            int id = (data[4] & 0xFF) << 8 | (data[5] & 0xFF);
            info.hardwareId = id;
            // Name,UserData[8]
            byte[] name = Arrays.copyOfRange(data, 6, 6 + 15);
            String s = null;
            try {
                s = new String(name, StandardCharsets.US_ASCII);
            } catch (Exception e) {}
            info.name = s;
            info.data = Arrays.copyOfRange(data, 21, 21 + 8);
            // Needs at least 35 bytes, because the last field read, the break-mode flag, sits at
            // index 33; a shorter reply logs and fails with 253.
            if (data.length >= 8 + 21 + 6) {
                byte[] serialBytes = Arrays.copyOfRange(data, 21 + 8, 21 + 8 + 4);
                byte[] padded = new byte[8];
                // The 4 serial bytes fill the low half of an 8-byte array, so getLong reads them
                // as an unsigned 32-bit value; 00 00 01 00 gives 256.
                System.arraycopy(serialBytes,0,padded,8-4,serialBytes.length);
                long serial = ByteBuffer.wrap(padded).order(ByteOrder.BIG_ENDIAN).getLong();
                info.serial = serial;
                info.breakMode = data[21+8+4] != 0x0;
                session.status = 255;
            }
            else {
                Log.e("BatStatus", "SpecInfo Len Error..");
                session.status = 253;
            }
        }
        // A copy of the latest request lets run() resend the current step rather than the opening
        // packet.
        if (rtn != null) {
            resendPacket = Arrays.copyOf(rtn, rtn.length);
        }
        session.timeout = 3500;
        return rtn;
    }

    @Override
    public void run() {
        while (session != null && session.timeout > 0 &&
                (session.status != 255 && session.status != 254)) {
            try {
                Thread.sleep(2);
                if (session == null) break;
                session.timeout-=2;
                if (session.timeout <= 0) {
                    session.status = 253;break;
                }
                // Resends once fewer than 1200 ms remain, capped by retryCount, and restores 2500
                // ms; from 3500 ms the first resend comes after about 2300 ms of silence, and
                // later ones about 1300 ms apart.
                if (session.timeout < 1200 && retryCount <= 2 && listener != null && resendPacket != null) {
                    retryCount++;
                    listener.send(resendPacket);
                    session.timeout = 2500;
                }
            }
            catch (InterruptedException e) { e.printStackTrace(); }
        }
        if (session != null && session.listener != null) session.listener.onFinished(session);
        if (session != null && listener != null) listener.finish(session);
    }
}
