/*
 * Provides a fixed-size thread pool, wrapped by ExecutorsRegistrar.a. Its threads come from
 * ThreadConfig with the name "Firebase Lite", 0 and a StrictMode policy that detects everything
 * and logs it.
 */
package executors;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FixedExecutorProvider implements d6.a {
  @Override
  public Object get() {
    // Reads the registrar's static executor holder; the value is not used.
    y5.n_2<ScheduledExecutorService> scheduledExecutorHolder = ExecutorsRegistrar.a_4;
    int totalAvailableProcessors = Runtime.getRuntime().availableProcessors();
    // Math.max keeps at least two threads: one processor gives a pool of 2, eight processors give
    // 8.
    int corePoolSize = Math.max(2, totalAvailableProcessors);

    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();

    return ExecutorsRegistrar.a(
        Executors.newFixedThreadPool(corePoolSize, new ThreadConfig("Firebase Lite", 0, policy)));
  }
}
