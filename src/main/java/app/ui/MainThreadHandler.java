package app.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Messages run on the thread of the looper passed in; nothing here requires that to be the main
 * looper.
 */
public final class MainThreadHandler extends Handler {
    /**
     * Creates a handler that is bound to the given looper.
     *
     * @param loop The looper that is used as the backing message loop
     */
    public MainThreadHandler(Looper loop) {
        super(loop);

        // The returned looper is not used.
        Looper.getMainLooper();
    }
}
