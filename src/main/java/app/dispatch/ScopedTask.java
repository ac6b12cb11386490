package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs submitted jobs one after another on an underlying executor. */
public final class ScopedTask {

    public static final class SerialExecutor implements Executor {
        public final Executor executor;
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        public SerialExecutor(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(Runnable command) {
            // each job calls scheduleNext when done, which starts the next one (ActionRunnable 0)
            tasks.offer(new ActionRunnable(this, 0, command));
            if (active == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    private ScopedTask() {
    }
}
