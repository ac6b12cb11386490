/*
 * Streams a firmware image from session.items to the device as an OTA update. The constructor
 * moves the image into pendingBytes and queues a prepare packet carrying the image size. An
 * accepting reply starts sendChunks, which packs up to eight 128-byte frames into outBuffer and
 * hands them to a new thread that writes them in slices. Each later reply with status 1 sends the
 * next batch, 0xC0 ends with 255, and other error codes set 253.
 */
package app.flash;

import android.util.Log;

import app.device.TransferListener;
import app.task.DeviceInfo;
import app.task.DownloadTask;
import util.ChecksumUtil;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class EspOtaFlashTask extends TransferTask {
    public int sentBytes;
    /**
     * 4096 bytes holds a full batch: eight frames of 134 bytes take 1072.
     */
    public ByteBuffer outBuffer = ByteBuffer.allocate(0x1000);
    public final ArrayDeque<Byte> pendingBytes;
    public DeviceInfo  info;

    public EspOtaFlashTask(DownloadTask session) {
        this.session = session;
        info = (DeviceInfo) session.payload;
        // Only the first item is used, and items is then emptied and nulled, so the image bytes
        // live only in this queue.
        pendingBytes = new ArrayDeque<>((int) session.totalSize);
        for (byte b : session.items.get(0))
            pendingBytes.add(b);
        session.items.clear();
        session.items = null;
        session.listener.onProgress("Prepare", 0);
        int size = (int) session.totalSize;
        // Prepare packet: command 0xB0, length 8, eight payload bytes including the big-endian
        // image size, then a zero slot that addChecksum fills.
        ByteArrayOutputStream header = new ByteArrayOutputStream(0x40);
        header.write(0xF8);
        header.write(0x0B);
        header.write(0xB0);
        header.write(0x08);      //Len
        header.write(0xB0);
        header.write(0x00);
        header.write(0xBC);
        // image size, big endian
        header.write(size >> 24 & 0xFF);
        header.write(size >> 16 & 0xFF);
        header.write(size >> 8 & 0xFF);
        header.write(size & 0xFF);
        header.write(0x42);
        header.write(0x0);      //Checksum..
        byte[] data = header.toByteArray();
        ChecksumUtil.addChecksum(data);
        openingPacket = data;
        // Allows 60000 ms before the first reply, against 4500 ms between later replies.
        session.timeout = 60000;
    }

    @Override
    public void reset() {
        // The buffer is dropped here, so sendChunks must not run after reset.
        if (outBuffer != null) {
            ((Buffer) outBuffer).clear();
            outBuffer = null;
        }
        listener = null;
        info = null;
    }

    @Override
    public final void setListener(TransferListener listener) {
        this.listener = listener;
    }

    public void sendChunks() {
        ((Buffer) outBuffer).clear();
        boolean lastFrame = false;
        for (int i = 1; i <= 8; i++) {
            if (pendingBytes.size() <= 0) break;
            if (i == 8) lastFrame = true;
            int size = Math.min(pendingBytes.size(), 128);
            byte[] data = null;
            if (size > 0) {
                // A batch ends early on a short frame or when exactly 128 bytes remain; with 300
                // pending, the frames carry 128, 128 and 44 bytes with flags 0x01, 0x02 and 0x83.
                if (size < 128 || pendingBytes.size() == 128) lastFrame = true;
                // Four header bytes, the frame-index flag, the data and a checksum byte; the
                // length byte counts the flag plus the data.
                data = new byte[5 + 1 + size];
                data[0] = (byte) 0xF8;
                data[1] = (byte) 0x0B;
                data[2] = (byte) 0xB2;
                data[3] = (byte) ((size + 1) & 0xFF);
                int flag = i;
                if (lastFrame) flag |= 0x80;
                data[4] = (byte) (flag & 0xFF);
                for (int k = 5; size > 0; k++, size--) {
                    data[k] = (byte) (pendingBytes.pollFirst() & 0xFF);
                }
                ChecksumUtil.addChecksum(data);
            }
            if (data != null) {
                // Counts bytes already taken from the queue, including frames the sender thread
                // has not yet written.
                sentBytes = (int) (session.totalSize - pendingBytes.size());
                outBuffer.put(data);
                session.listener.onProgress("", (float) (sentBytes * 100 / session.totalSize));
            }
        }
        ((Buffer) outBuffer).limit(outBuffer.position());
        ((Buffer) outBuffer).position(0);

        // Writes the batch from a separate thread in slices of at most 460 bytes when esp32Version
        // is 6 or higher, else 160, so processPacket returns without waiting.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (outBuffer.remaining() > 0) {
                    try {
                        Thread.sleep(0L);
                        int len = outBuffer.remaining();
                        byte[] data = new byte[info.esp32Version >= 6 ? Math.min(len, 460) : Math.min(len, 160)];
                        outBuffer.get(data);
                        listener.send(data);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }).start();
    }

    @Override
    public byte[] processPacket(byte[] data) {
        byte[] rtn = null;
        int cmd = (data[2] & 0xFF) - 1;
        int status = data[4] & 0xFF;
        // Command 48 replies return before the timeout refresh, so they do not extend the
        // countdown.
        if (cmd == 48) {
            return null;
        }
        if (cmd == 176) {
            if (status == 1) {
                session.listener.onProgress("Updating", 0);
                sendChunks();
                Log.i("FlashESP32", "OTA_CMD_PREPARE_FLASH...");
            }
            else {
                session.status = 253;
                Log.e("FlashESP32", "OTA_CMD_PREPARE_FLASH Status Error:" + status);
            }
        }
        else if (cmd == 178) {
            // Status 1 requests the next batch; 0xC1 only refreshes the timeout.
            if (status == 1) { sendChunks(); }
            else if (status == 0xC0) {
                session.status = 255;
                Log.i("FlashESP32", "OTA_Completed ^____^");
            }
            else if (status != 0xC1) {
                session.status = 253;
                Log.e("FlashESP32", "OTA_CMD_IMAGE_DATA Status Error:" + status);
            }
        }
        session.timeout = 1500 * 3;
        return rtn;
    }

    @Override
    public void run() {
        // Polls every 2 ms. Status 255 or 254 ends the loop, and a timeout sets 253. With under
        // 1200 ms left, resendPacket is resent if set, and each resend restores 2500 ms.
        while (session != null && session.timeout > 0 &&
                (session.status != 255 && session.status != 254)) {
            try {
                Thread.sleep(2);
                if (session == null) break;
                session.timeout-=2;
                if (session.timeout <= 0) {
                    session.status = 253;break;
                }
                if (session.timeout < 1200 && retryCount <= 2 && listener != null && resendPacket != null) {
                    retryCount++;
                    listener.send(resendPacket);
                    session.timeout = 2500;
                }
            }
            catch (InterruptedException e) { e.printStackTrace(); }
        }
        // The session listener hears of the end before the transfer listener's finish is called.
        if (session != null && session.listener != null) session.listener.onFinished(session);
        if (session != null && listener != null) listener.finish(session);
    }
}
