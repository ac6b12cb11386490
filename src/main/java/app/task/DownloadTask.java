package app.task;

import java.util.List;

import firmware.FlashModuleListener;

/**
 * One request to the device and its outcome: the task type, what it carries, and the status the
 * device task sets (255 done, 254 aborted, 253 error or timeout).
 */
public final class DownloadTask {
    public int command;
    public volatile int status;
    /** Milliseconds left; the task's run loop counts it down and each reply restores it. */
    public volatile int timeout;
    /** The task's object: int[] codes, DeviceInfo, File, FirmwareImage or the result text. */
    public Object payload;
    public List<byte[]> items;
    public FlashModuleListener listener;
    /** Size in bytes of a transfer, or the monitor interval. */
    public double totalSize;
    public int code;
    public String fileName;
    public volatile boolean aborted;
}
