package app.dispatch;

/** Runnables that the build merged into one class: each kind is one job on its owner. */
public final class PostRunnable implements Runnable {
    private final int kind;
    private final Object owner;

    public PostRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                break;
        }
    }
}
