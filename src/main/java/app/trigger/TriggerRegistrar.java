/*
 * Finishes trigger registration once its future has completed. A TriggerTask, the listener type
 * TriggerFuture takes, reports a failure to its callback. On success it tells the callback's
 * scheduler that registration ended, schedules the next registration and logs the trigger URI.
 * awaitDone reads the completed future's result.
 */
package app.trigger;

import com.google.android.gms.internal.measurement.SharedHelpers;

import app.analytics.Logger;
import app.analytics.TriggerScheduler;
import app.analytics.TriggerUri;
import app.callback.TriggerCallback;
import app.future.FailureAccess;
import app.text.ToStringHelper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TriggerRegistrar extends android.support.v4.media.StyleBase {

    /**
     * Requires a done future, else throws IllegalStateException. get then returns at once or
     * throws ExecutionException, which is passed on; an interrupt during get is retried and
     * re-asserted on exit.
     */
    public static void awaitDone(final Future<?> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException(SharedHelpers.lenientFormat("Future was expected to be done: %s", future));
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    future.get();
                    return;
                }
                catch (final InterruptedException ex) {
                    interrupted = true;
                }
            }
        }
        finally {
            // Restore the interrupt flag swallowed while waiting
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static final class TriggerTask<V> implements Runnable
    {
        public final Future<V> future;
        public final TriggerCallback callback;

        public TriggerTask(final TriggerFuture future, final TriggerCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            final Future<V> future = this.future;
            // A FailureAccess future exposes its failure directly, without the exception wrapping
            // of get.
            final boolean b = future instanceof FailureAccess;
            final TriggerCallback callback = this.callback;
            if (b) {
                final Throwable a = ((FailureAccess)future).tryGetFailure();
                if (a != null) {
                    callback.onFailure(a);
                    return;
                }
            }
            try {
                TriggerRegistrar.awaitDone(future);
            }
            catch (final ExecutionException ex) {
                // The cause is reported, not the ExecutionException wrapper.
                callback.onFailure(ex.getCause());
                return;
            }
            catch (final RuntimeException | Error obj) {
                callback.onFailure(obj);
                return;
            }
            final TriggerScheduler scheduler = (TriggerScheduler)callback.scheduler;
            // checkThread runs before the scheduler's registering flag is cleared and the next
            // registration is scheduled.
            scheduler.checkThread();
            scheduler.registering = false;
            scheduler.scheduleNext();
            final Logger logger = scheduler.getLogger();
            final String uri = ((TriggerUri)callback.trigger).uri;
            logger.debug.log(uri, "registerTriggerAsync ran. uri");
        }

        @Override
        public final String toString() {
            // The callback is added as an unnamed value by linking a new holder after the current
            // tail.
            ToStringHelper helper = new ToStringHelper(TriggerRegistrar.TriggerTask.class.getSimpleName());
            final ToStringHelper.ValueHolder b = new ToStringHelper.ValueHolder();
            helper.holderTail.next = b;
            helper.holderTail = b;
            b.value = this.callback;
            return helper.toString();
        }
    }
}
