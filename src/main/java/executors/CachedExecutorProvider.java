package executors;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class CachedExecutorProvider implements d6.a {

  @Override
  public Object get() {
    // Reads the registrar's static executor holder; the value is not used.
    y5.n_2<ScheduledExecutorService> scheduledExecutorHolder = ExecutorsRegistrar.a_4;
    // Unbounded cached pool that creates threads on demand, reuses idle ones, and gets no
    // StrictMode policy.
    return ExecutorsRegistrar.a(
        Executors.newCachedThreadPool(new ThreadConfig("Firebase Blocking", 11, null)));
  }
}
