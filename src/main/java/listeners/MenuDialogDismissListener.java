package listeners;

import android.content.DialogInterface;

import com.dradeto.eracingbattery.MainActivity;

/**
 * Drops MainActivity's reference to the menu sheet once it is dismissed, so the next event
 * opens a new one.
 */
public final class MenuDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MenuDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.sysActionDialog = null;
    }
}
