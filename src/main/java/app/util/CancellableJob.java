/*
 * Holds a one-way cancelled flag and one listener. cancel runs the current listener, and a
 * listener set after cancellation runs at once on the setter's thread. callbackRunning makes
 * setListener wait while cancel's callback is in progress, so the listener is not swapped
 * mid-call.
 */
package app.util;

public final class CancellableJob {
    public boolean cancelled;
    public OnCancelListener listener;
    public boolean callbackRunning;

    public interface OnCancelListener {
        void onCancel();
    }

    public final void cancel() {
        OnCancelListener onCancelListener;
        synchronized (this) {
            // Later cancels return here, so cancel runs a listener at most once.
            if (this.cancelled) {
                return;
            }
            this.cancelled = true;
            this.callbackRunning = true;
            onCancelListener = this.listener;
        }
        // The listener runs outside the lock; waiting setters are woken afterwards.
        try {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        } catch (Throwable th) {
            // Cleared on failure too, so waiting setters are not blocked for good, and the
            // throwable is then rethrown.
            synchronized (this) {
                this.callbackRunning = false;
                notifyAll();
            }
            throw th;
        }
        synchronized (this) {
            this.callbackRunning = false;
            notifyAll();
        }
    }

    public final void setListener(OnCancelListener listener) {
        synchronized (this) {
            while (this.callbackRunning) {
                try {
                    // An interrupt is swallowed and the wait simply resumes.
                    wait();
                } catch (InterruptedException unused) {
                }
            }
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!this.cancelled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }
}
