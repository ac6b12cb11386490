/*
 * Watches the four seconds after the eco countdown in 200 ms ticks for IntoEcoDialog.
 */
package app.dialog;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.DeferredStepRunnable;

public final class EcoWarningTimer extends CountDownTimer {

    @NonNull
    public final IntoEcoDialog dialog;

    public EcoWarningTimer(@NonNull IntoEcoDialog dialogIn) {
        super(4000L, 200L);

        dialog = dialogIn;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Fires once: while state is 0, the first tick under 2000 ms sets state to 1 and posts a
        // DeferredStepRunnable to the dialog's root view, after which the check fails for the
        // remaining ticks.
        if ((0 == dialog.state)
                && (millisUntilFinished < 2000L)) {
            dialog.state = 1;
            dialog.binding.rootLayout.post(new DeferredStepRunnable(9, dialog));
        }
    }

    @Override
    public final void onFinish() {

    }
}
