package app.ui.support;

import android.view.View;

/**
 * Work posted to the main thread for a view.
 */
public final class MainThreadPoster {
    private MainThreadPoster() {
    }

    /**
     * Asks the view for a new layout pass.
     */
    public static final class RequestLayoutTask implements Runnable {
        public final View view;

        public RequestLayoutTask(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.requestLayout();
        }
    }
}
