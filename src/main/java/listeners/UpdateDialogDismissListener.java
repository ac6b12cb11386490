package listeners;

import android.content.DialogInterface;

import com.dradeto.eracingbattery.MainActivity;

/**
 * Drops MainActivity's reference to the update reminder once it is dismissed, so the next event
 * opens a new one.
 */
public final class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public UpdateDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.lowVersionDialog = null;
    }
}
