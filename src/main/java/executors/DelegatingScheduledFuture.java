package executors;

import android.annotation.SuppressLint;

import androidx.concurrent.futures.AbstractResolvableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class DelegatingScheduledFuture<V> extends AbstractResolvableFuture<V> implements ScheduledFuture<V> {

  public interface FutureFactory<T> {
    ScheduledFuture create(ErrorReporter<T> callback);
  }

  public final ScheduledFuture<?> delegate;

  public DelegatingScheduledFuture(FutureFactory<V> factory) {
    // The Completer carries this future as its owner
    delegate = factory.create(new Completer<V>(this));
  }

  @Override
  public int compareTo(Delayed delayed) {
    return delegate.compareTo(delayed);
  }

  @Override
  public long getDelay(TimeUnit unit) {
    return delegate.getDelay(unit);
  }

  @Override
  public void afterDone() {
    // Forwards cancellation to the delegate, passing whether the future was cancelled with
    // interruption.
    delegate.cancel(wasInterrupted());
  }

  public interface ErrorReporter<T> {}

  /** The handle a scheduled job completes its future through. */
  public interface Callback<T> extends ErrorReporter<T> {}

  public static class NoOpCallback<T> implements Callback<T> {
    public final DelegatingScheduledFuture<T> owner;

    public NoOpCallback(DelegatingScheduledFuture<T> owner) {
      this.owner = owner;
    }
  }

  public static final class Completer<T> extends NoOpCallback<T> {
    public Completer(DelegatingScheduledFuture<T> owner) {
      super(owner);
    }
  }

  /** Completes the future with the job's result. */
  public boolean setResult(Object value) {
    return set((V) value);
  }

  /** Completes the future with the job's failure. */
  public boolean setError(Throwable error) {
    return setException(error);
  }

  @Override
  public boolean setException(Throwable error) {
    return super.setException(error);
  }
}
