package app.flash;

import android.util.Log;

import app.device.TransferListener;
import app.task.DownloadTask;
import util.ChecksumUtil;

import com.google.android.gms.internal.measurement.UartRequests;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ClockSyncTask extends TransferTask {
    public final int mode;

    // mode 0: list the records on the device
    public ClockSyncTask(DownloadTask session, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.session = session;
            session.payload = "";
            byte[] data = ChecksumUtil.buildPacket(UartRequests.LIST_RECORDS);
            openingPacket = data;
            resendPacket = Arrays.copyOf(data, data.length);
            session.timeout = 3500;
        }
        else {
            this.session = session;
            // sync clocks
            long realtime = System.currentTimeMillis() / 1000L;
            Log.i("Task_Set_Realtime", "Realtime:" + realtime);
            session.payload = String.valueOf(realtime);
            ByteArrayOutputStream ms = new ByteArrayOutputStream(0x40);
            byte[] data;

            ms.write('\u00f8');
            ms.write('\u000b');
            ms.write(0x26);      //CMD...
            ms.write(0x04);      //Len
            // unsigned long
            ms.write((char) (realtime >> 24 & 0xFF));
            ms.write((char) (realtime >> 16 & 0xFF));
            ms.write((char) (realtime >> 8 & 0xFF));
            ms.write((char) (realtime >> 0 & 0xFF));
            ms.write(0x0);      //Checksum..
            data = ms.toByteArray();
            ChecksumUtil.addChecksum(data);
            openingPacket = data;
            resendPacket = Arrays.copyOf(data,data.length);
            session.timeout = 3500;
        }
    }

    @Override
    public void reset() {
        switch (mode) {
            case 0 :{
                this.listener = null;
            }break;
            default :{
                this.listener = null;
            }break;
        }
    }

    @Override
    public final void setListener(TransferListener listener) {
        switch (mode) {
            case 0 : this.listener = listener; break;
            default : this.listener = listener; break;
        }
    }

    @Override
    public byte[] processPacket(byte[] data) {
        byte[] rtn = null;
        switch (mode) {
            case 0: {
                int cmd = (data[2] & 0xFF) - 1;
                int status = data[4] & 0xFF;
                if (cmd == 82) {
                    //5~8:timestamp
                    if ((status & 0x80) != 0) {
                        session.status = 255;
                    }
                    else if (data.length >= 9) {
                        int len = ((data[3] & 0xFF) - 1) - 4;
                        len = Math.max(0, Math.min(len, data.length - 9));
                        byte[] name = Arrays.copyOfRange(data, 9, 9 + len);
                        String devName = new String(name, StandardCharsets.US_ASCII);
                        long devTime = ((long)(data[5] & 0xFF) << 24) +
                                ((long)(data[6] & 0xFF) << 16) +
                                ((long)(data[7] & 0xFF) << 8) + (long)(data[8] & 0xFF);
                        session.payload += (devName.concat("#").concat(String.valueOf(devTime))).concat(",");
                    }
                }
                session.timeout = 3500;
            }break;
            default: {
                int cmd = (data[2] & 0xFF) - 1;
                if (cmd == 38) {
                    if ((data[4] & 0xFF) == 0) session.status = 255;
                    else session.status = 253;
                }
                session.timeout = 3500;
            }break;
        }
        return rtn;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 : {
                while (session != null && session.timeout > 0 &&
                        (session.status != 255 && session.status != 254)) {
                    try {
                        Thread.sleep(2);
                        if (session == null) break;
                        session.timeout-=2;
                        if (session.timeout <= 0) {
                            session.status = 253;
                            break;
                        }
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
            }break;
            default : {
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
                if (session != null && session.listener != null) session.listener.onFinished(session);
                if (session != null && listener != null) listener.finish(session);
            }break;
        }
    }
}
