package app.flash;

import app.device.TransferListener;

import app.task.DownloadTask;

/**
 * Base for device transfer tasks. Subclasses build their opening packet into openingPacket, and run()
 * resends resendPacket when retrying.
 */
public abstract class TransferTask implements Runnable {
    public DownloadTask session;
    public byte[] openingPacket;
    public byte[] resendPacket;
    public int retryCount;
    public TransferListener listener;
    public final boolean running;

    public TransferTask() {
        running = true;
    }

    public abstract byte[] processPacket(byte[] packet);

    public abstract void reset();

    public abstract void setListener(TransferListener listener);
}
