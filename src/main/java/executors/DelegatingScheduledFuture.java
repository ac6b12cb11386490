package executors;

import android.annotation.SuppressLint;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@SuppressLint("RestrictedApi")
public final class DelegatingScheduledFuture<V> extends r.a<V> implements ScheduledFuture<V> {

  public interface FutureFactory<T> {
    ScheduledFuture create(ErrorReporter<T> callback);
  }

  public final ScheduledFuture<?> delegate;

  public DelegatingScheduledFuture(FutureFactory<V> factory) {
    // Pass an empty ErrorReporter
    delegate = factory.create(new ErrorReporter<V>() {});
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
  public void h() {
    // Forwards cancellation to the delegate, passing true only when a_4 is an r.a.b_2 whose own
    // a_4 is set.
    delegate.cancel(a_4 instanceof r.a.b_2 && ((r.a.b_2) a_4).a_4);
  }

  public interface ErrorReporter<T> {}
}
