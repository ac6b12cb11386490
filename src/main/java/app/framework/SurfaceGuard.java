package app.framework;

/**
 * Holds back a Suspendable's updates while open; the last release hands the target its deferred update.
 */
public final class SurfaceGuard implements AutoCloseable {
    public final Suspendable target;
    /**
     * When false, the release does not call the target back.
     */
    public boolean notifyOnRelease = true;
    public boolean released;

    public SurfaceGuard(Suspendable target) {
        this.target = target;
        target.getUpdateSuspenderCount().incrementAndGet();
    }

    public static boolean isSuspended(Suspendable target) {
        return target.getUpdateSuspenderCount().get() > 0;
    }

    public static boolean isUpdateSuspended(Object target) {
        return target instanceof Suspendable && isSuspended((Suspendable) target);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (target.getUpdateSuspenderCount().decrementAndGet() == 0 && notifyOnRelease) {
            target.onSuspenderReleased(this);
        }
    }

    @Override
    public void close() {
        release();
    }
}
