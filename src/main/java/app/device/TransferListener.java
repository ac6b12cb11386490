package app.device;

import app.task.DownloadTask;

/** Link side of a running device task: sends its packets and takes it back when it ends. */
public interface TransferListener {
    void send(byte[] packet);

    void finish(DownloadTask task);
}
