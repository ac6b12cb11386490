/*
 * Implements Cache with a static volatile slot for a shared instance; construction only hands the
 * consistency manager to Checks.checkNotNull and keeps no state.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

import checks.Checks;

import holder.ValueHolder;

@SuppressWarnings("unused")
public final class InstanceCache implements Cache {
  public static volatile InstanceCache instance;

  public InstanceCache(ValueHolder cacheConsistencyManager) {
    Checks.checkNotNull(cacheConsistencyManager);
    new ConcurrentHashMap<>();
  }
}
