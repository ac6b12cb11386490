/*
 * A single-instance Executor that runs each task later on the main thread, by posting it to a
 * Handler on the main Looper.
 */
package executors;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
  INSTANCE;

  @SuppressLint("ThreadPoolCreation")
  public static final Handler handler = new Handler(Looper.getMainLooper());

  private MainThreadExecutor() {}

  @Override
  public void execute(Runnable runnable) {
    // post queues the task rather than running it inline, even when called from the main thread.
    handler.post(runnable);
  }
}
