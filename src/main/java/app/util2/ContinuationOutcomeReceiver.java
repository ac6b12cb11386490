package app.util2;

import android.os.OutcomeReceiver;

import com.google.android.gms.internal.measurement.u0_2;

import java.util.concurrent.atomic.AtomicBoolean;

import b9.e;
import l8.d_2;
import t8.f_2;

/**
 * The boolean is the delivered flag, so only the first result or error resumes the continuation
 * and later calls are dropped.
 */
public final class ContinuationOutcomeReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {
    public final d_2<R> continuation;

    public ContinuationOutcomeReceiver(e continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(E error) {
        f_2.f(error, "error");
        if (compareAndSet(false, true)) {
            this.continuation.d(u0_2.l(error));
        }
    }

    @Override
    public final void onResult(R result) {
        if (compareAndSet(false, true)) {
            this.continuation.d(result);
        }
    }

    @Override
    public final String toString() {
        // Reports whether an outcome has already been delivered.
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
