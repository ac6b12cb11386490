/*
 * Bridges an OutcomeReceiver callback to a Kotlin continuation. The first onResult or onError
 * flips the inherited boolean with compareAndSet and resumes the continuation with the value or a
 * failure. Any later callback finds the flag set and is dropped, so the continuation resumes at
 * most once.
 */
package app.util;

import android.os.OutcomeReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ContinuationOutcomeReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {
    public final Continuation<R> continuation;

    public ContinuationOutcomeReceiver(Continuation continuation) {
        super(false);
        this.continuation = continuation;
    }

    @Override
    public final void onError(E error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (compareAndSet(false, true)) {
            // createFailure wraps the error so the resumed caller sees it thrown instead of
            // receiving a value.
            this.continuation.resumeWith(ResultKt.createFailure(error));
        }
    }

    @Override
    public final void onResult(R result) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(result);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ')';
    }
}
