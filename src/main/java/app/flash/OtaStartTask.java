package app.flash;

import app.device.TransferListener;
import app.task.DownloadTask;
import util.ChecksumUtil;

import com.google.android.gms.internal.measurement.UartRequests;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public final class OtaStartTask extends TransferTask {
    public final int interval;
    public boolean started;
    public ArrayList<Integer> codes;

    public OtaStartTask(DownloadTask session) {
        this.session = session;
        interval = (int) session.totalSize;
        started = false;

        if (session.payload.getClass().isArray()) {
            codes = IntStream.of((int[])session.payload)
                    .boxed().collect(Collectors.toCollection(ArrayList::new));
        }
        byte[] data = UartRequests.monitorInterval(0);
        openingPacket = data;
        resendPacket = Arrays.copyOf(data,data.length);
        session.timeout = 3500;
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
        byte[] reply = null;
        int cmd = (data[2] & 0xFF) - 1;

        if (cmd == 48) {
            if (!started) {
                ByteArrayOutputStream packet = new ByteArrayOutputStream(0x40);
                packet.write('\u00f8');
                packet.write('\u000b');
                if (codes != null && !codes.isEmpty()) {
                    // the codes to stream, 16 bits each (reply 0x33)
                    packet.write(0x32);
                    packet.write(codes.size() * 2);
                    for (int code : codes) {
                        packet.write(code >> 8);
                        packet.write(code);
                    }
                } else {
                packet.write(0x35);
                packet.write(0x01);      //Len
                packet.write(0x01);
                }
                packet.write(0x0);
                reply = packet.toByteArray();
                ChecksumUtil.addChecksum(reply);
                resendPacket = Arrays.copyOf(reply, reply.length);
                session.timeout = 1500 * 3;
                return reply;
            }
            session.status = 255;
        }
        else if (cmd == 50 ||
                cmd == 53) {
            started = true;
            reply = UartRequests.monitorInterval(interval);
        }
        if (reply != null) {
            resendPacket = Arrays.copyOf(reply, reply.length);
        }
        session.timeout = 3500;
        return reply;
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
