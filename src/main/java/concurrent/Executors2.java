package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executor for work off the main thread. */
public final class Executors2 {
    public static final Executor executor = Executors.newCachedThreadPool();

    private Executors2() {
    }
}
