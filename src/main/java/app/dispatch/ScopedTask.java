package app.dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs submitted jobs one after another on an underlying executor. */
public final class ScopedTask {

    public static final class submitTasks implements Executor {
        public final Executor executor;
        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        public Runnable active;

        public submitTasks(Executor executor) {
            this.executor = executor;
        }

        @Override
        public synchronized void execute(Runnable command) {
            // each job completes the scope when done, which starts the next one (ActionRunnable 0)
            tasks.offer(new ActionRunnable(this, 0, command));
            if (active == null) {
                complete();
            }
        }

        public synchronized void complete() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }

    private ScopedTask() {
    }
}
