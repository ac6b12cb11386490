package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executor for work off the main thread. */
public final class BackgroundExecutor {
    public static final Executor executor = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }
}
