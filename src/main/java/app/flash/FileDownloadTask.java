/*
 * Receives a named file from the device block by block and writes it to the local File carried by
 * the DownloadTask. The constructor opens the output stream and builds the opening request.
 * processPacket then checks each reply, appends data-block payloads to the file, tracks a 7-bit
 * block sequence and reports progress. It ends the session with status 255 on the last block or
 * 253 on a fault. run() polls the session on its own thread, resending and timing out when replies
 * stop, and closes any file still open before notifying both listeners.
 */
package app.flash;

import android.util.Log;

import util.ChecksumUtil;

import app.device.TransferListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.task.DownloadTask;
import firmware.FlashModuleListener;

public final class FileDownloadTask extends TransferTask {

    /**
     * Expected file length taken from the task and cast to int; progress divides bytesWritten by
     * it.
     */
    public final int totalSize;
    public int bytesWritten;
    /**
     * Null when opening failed in the constructor or after the last block closed it; a data block
     * arriving while it is null fails the session.
     */
    public FileOutputStream outputStream;
    /**
     * Next 7-bit block number expected, counting from 0 to 127 and then back to 0.
     */
    public int expectedSeq;

    public FileDownloadTask(DownloadTask task) {
        this.session = task;

        try {
            // If opening fails, only the stack trace is printed and the stream stays null, so the
            // first data block later sets status 253.
            this.outputStream = new FileOutputStream((File) task.payload);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.totalSize = (int) task.totalSize;
        this.bytesWritten = 0;
        this.expectedSeq = 0;

        byte[] fileName = task.fileName.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream dataBuf = new ByteArrayOutputStream(64);
        dataBuf.write(0xF8);
        dataBuf.write(0x0B);
        dataBuf.write(0x40);
        // ByteArrayOutputStream.write keeps only the low 8 bits, so this length byte matches the
        // name only for names up to 255 ASCII bytes.
        dataBuf.write(fileName.length);

        for (byte b : fileName) {
            dataBuf.write(b & 255);
        }

        dataBuf.write(0x00);

        byte[] packet = dataBuf.toByteArray();
        ChecksumUtil.addChecksum(packet);

        this.openingPacket = packet;
        // The first reply gets 3500 ms; processPacket restores the same value after every packet.
        task.timeout = 3500;
    }

    @Override
    public final byte[] processPacket(byte[] packet) {
        if (packet.length < 5) {
            return null;
        }
        // Bytes 2 and 3 are one above the command code and the payload length, so 1 is subtracted
        // from each; for example 0x43 and 0x11 give command 0x42 with 16 payload bytes at indexes
        // 5 to 20.
        int payloadSize = (packet[3] & 0xFF) - 1;
        byte cmd = (byte) ((packet[2] & 0xFF) - 1);
        int seq = packet[4] & 0xFF;

        if (cmd == 0x40) {
            // A reply to the 0x40 request must carry sequence 0; a 0 only refreshes the timeout,
            // anything else fails the session.
            if (seq != 0x00) {
                session.status = 253;
            }
        } else if (cmd == 0x42) {
            // A declared length longer than the bytes received, a negative one from a zero length
            // byte, or a closed or never-opened stream stops the transfer.
            if (payloadSize < 0 || payloadSize > packet.length - 5 || outputStream == null) {
                session.status = 253;
                session.timeout = 3500;
                return null;
            }
            try {
                bytesWritten += payloadSize;
                outputStream.write(Arrays.copyOfRange(packet, 5, (5 + payloadSize)));
                // Progress here is a fraction from 0 to 1, not a percentage.
                session.listener.onProgress("", (float) bytesWritten / (float) totalSize);

                int recvSeq = seq & 0x7F;

                // On a gap the code logs it and resynchronises to the received number instead of
                // failing; expecting 5 and receiving 7 logs a miss and then expects 8.
                if (expectedSeq != recvSeq) {
                    Log.e("FileDL_Data_0x42",
                            String.format("Seq miss exp:%1d  rx:%2d", expectedSeq, recvSeq));
                    expectedSeq = recvSeq;
                }

                // Receiving number 127 wraps the expectation back to 0.
                expectedSeq = (recvSeq < 127) ? expectedSeq + 1 : 0;

                // the high bit of the sequence byte marks the last block
                if ((seq & 0x80) != 0) {
                    outputStream.flush();
                    outputStream.close();
                    // Nulling the stream keeps run() from closing it a second time.
                    outputStream = null;

                    session.status = 255;
                }
            } catch (IOException e) {
                e.printStackTrace();
                session.status = 253;
            }
        }

        // Every packet, handled or not, resets the countdown, so run() measures silence since the
        // last packet.
        session.timeout = 3500;
        return null;
    }

    @Override
    public final void reset() {
        // With the listener gone, run() sends no resends and skips the final finish call.
        listener = null;
    }

    @Override
    public final void setListener(TransferListener listener) {
        this.listener = listener;
    }

    /**
     * Counts session.timeout down in 2 ms steps. With under 1200 ms left, it resends resendPacket up to
     * three times, resetting to 2500 ms each time. It stops on status 254 or 255, or sets 253 when
     * time runs out, then notifies both listeners.
     */
    @Override
    public final void run() {
        int status;
        l:
        {
            do {
                // Status 254 or 255 ends the loop without being overwritten; only an exhausted
                // countdown sets 253.
                if (session == null || session.timeout <= 0 || (status = session.status) == 254 || status == 255) {
                    break l;
                }
                try {
                    Thread.sleep(2L);
                    if (session != null) {
                        session.timeout -= 2;
                        if (session.timeout > 0) {
                            // retryCount passes this check at 0, 1 and 2, so at most three
                            // resends. With no replies, a 3500 ms budget stretches to about 7400
                            // ms of counted 2 ms steps: 2302 until the first resend, 1302 after
                            // each of the next two, then the final 2500.
                            if (retryCount <= 2 && session.timeout < 1200 && listener != null && resendPacket != null) {
                                ++retryCount;
                                listener.send(resendPacket);
                                session.timeout = 2500;
                            }
                            if (session.aborted) {
                                // Status 254 ends the loop on the next pass, and the cleanup and
                                // listener calls below still run.
                                session.status = 254;
                                Log.e("Task", "User Task Abort...");
                            }
                            continue;
                        }
                        session.status = 253;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                break;
            } while (true);
        }
        // an error, abort or timeout before the last block: the partial file is still closed
        if (outputStream != null) {
            try { outputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            outputStream = null;
        }
        if (session != null) {
            FlashModuleListener progressListener = session.listener;
            if (progressListener != null) {
                // The session's own listener is told first, then the transfer listener's finish.
                progressListener.onFinished(session);
            }
        }
        if (session != null && listener != null) {
            listener.finish(session);
        }

    }
}
