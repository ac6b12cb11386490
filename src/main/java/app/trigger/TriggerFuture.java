/*
 * Future that can also take a TriggerTask to run on a given executor.
 */
package app.trigger;

import app.analytics.CallbackExecutor;

import java.util.concurrent.Future;

public interface TriggerFuture<V> extends Future<V> {

    void addListener(final TriggerRegistrar.TriggerTask task, final CallbackExecutor executor);
}
