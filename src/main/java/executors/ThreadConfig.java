package executors;

import android.os.StrictMode;

import app.dispatch.ActionRunnable;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes the pool threads of an executor: named prefix-n, each running its job at the given
 * process priority and, when set, under the given StrictMode thread policy (ActionRunnable 7).
 */
public final class ThreadConfig implements ThreadFactory {
    public final AtomicLong threadCount = new AtomicLong();
    public final String prefix;
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public ThreadConfig(String prefix, int priority, StrictMode.ThreadPolicy policy) {
        this.prefix = prefix;
        this.priority = priority;
        this.policy = policy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(new ActionRunnable(this, 7, runnable),
                String.format(Locale.ROOT, "%s Thread #%d", prefix, threadCount.getAndIncrement()));
    }
}
