/*
 * Relays how a deferred ended into $completer, where d receives the Throwable it ended with, or
 * null on normal completion. Cancellation calls cancel(true) on the held future, other throwables
 * go to o, and a normal end passes $deferred.h() to n. It always returns h_2.a.
 */
package app.ui;

import b9.b0_2;

import i8.h_2;

import java.util.concurrent.CancellationException;

import r.b_2;
import r.d_2;

import s8.l_2;

import t8.g_2;

public final class FutureCancelAction extends g_2 implements l_2 {
    public final b_2<Object> $completer;
    public final b0_2<Object> $deferred;

    public FutureCancelAction(b_2<Object> b_2Var, b0_2<Object> b0_2Var) {
        super(1);
        this.$completer = b_2Var;
        this.$deferred = b0_2Var;
    }

    // Forwards the deferred's outcome (cancel, failure or value) to the completer's future.
    @Override
    public final Object d(Object obj) {
        Throwable throwable = (Throwable) obj;
        b_2<Object> completer = this.$completer;
        if (throwable != null) {
            if (throwable instanceof CancellationException) {
                // d is set in every branch before the attempt, whether or not the attempt
                // succeeds.
                completer.d = true;
                d_2<Object> future = completer.b;
                // a, b and c are cleared only when the call reports success. Once b is null, later
                // calls change only d.
                if (future != null && future.b.cancel(true)) {
                    completer.a = null;
                    completer.b = null;
                    completer.c = null;
                }
            } else {
                completer.d = true;
                d_2<Object> future = completer.b;
                if (future != null && future.b.o(throwable)) {
                    completer.a = null;
                    completer.b = null;
                    completer.c = null;
                }
            }
        } else {
            Object result = this.$deferred.h();
            completer.d = true;
            d_2<Object> future = completer.b;
            if (future != null && future.b.n(result)) {
                completer.a = null;
                completer.b = null;
                completer.c = null;
            }
        }
        return h_2.a;
    }
}
