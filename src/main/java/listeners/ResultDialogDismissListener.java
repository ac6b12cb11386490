package listeners;

import android.content.DialogInterface;

import com.dradeto.eracingbattery.MainActivity;

/**
 * Drops MainActivity's reference to the result dialog once it is dismissed, so the next event
 * opens a new one.
 */
public final class ResultDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ResultDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.resultDialog = null;
    }
}
