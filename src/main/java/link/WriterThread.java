package link;

import android.os.Handler;
import android.os.HandlerThread;

/** The thread that runs the device tasks; handler posts to it once it has started. */
public final class WriterThread extends HandlerThread {
    public Handler handler;

    public WriterThread() {
        super("UART Writer");
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper());
    }
}
