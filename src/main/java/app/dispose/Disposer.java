package app.dispose;

import core.Disposable;

public final class Disposer {
    private Disposer() {
    }

    /**
     * Disposes the object when it holds resources; null and other objects are left alone.
     */
    public static void tryDispose(Object obj) {
        if (obj instanceof Disposable) {
            ((Disposable) obj).dispose();
        }
    }
}
