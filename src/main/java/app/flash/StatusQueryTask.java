/*
 * Sends one monitorInterval request built from session.totalSize and waits for the command-48
 * reply, whose byte 4 becomes session.code and ends the task with status 255. processPacket never
 * returns a follow-up packet, so the exchange is a single request and reply, which run() resends
 * if it is late.
 */
package app.flash;

import app.device.TransferListener;
import app.task.DownloadTask;

import com.google.android.gms.internal.measurement.UartRequests;

import java.util.Arrays;

public final class StatusQueryTask extends TransferTask {

    public StatusQueryTask(DownloadTask session) {
        this.session = session;
        byte[] data = UartRequests.monitorInterval((int) session.totalSize);
        openingPacket = data;
        resendPacket = Arrays.copyOf(data, data.length);
        // With 2000 ms, the first resend comes after about 800 ms of silence, since run() resends
        // once under 1200 ms remain.
        session.timeout = 2000;
    }

    @Override
    public void reset() {
    }

    @Override
    public final void setListener(TransferListener listener) {
        this.listener = listener;
    }

    @Override
    public byte[] processPacket(byte[] data) {
        int cmd = (data[2] & 0xFF) - 1;

        if (cmd == 48) {
            // Java bytes are signed, so values from 0x80 up arrive as negative numbers.
            session.code = data[4];
            session.status = 255;
            session.timeout = 2000;
        }
        return null;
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
                if (session.timeout < 1200 && retryCount <= 3 && listener != null && resendPacket != null) {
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
