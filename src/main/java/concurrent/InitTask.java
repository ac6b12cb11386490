package concurrent;

import android.util.Log;

/** First job posted on a worker thread: reports that the thread runs (kind 1: the UART thread). */
public final class InitTask implements Runnable {
    public final int kind;

    public InitTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        Log.i("b", "Thread ready: " + Thread.currentThread().getName() + " (" + kind + ")");
    }
}
