package listeners;

import android.content.DialogInterface;

import app.events.ScreenEvent;

import com.dradeto.eracingbattery.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Opens the firmware update screen when the update reminder ended with "Update" (state 1), and
 * drops MainActivity's reference to the reminder, so the next event opens a new one.
 */
public final class UpdateDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public UpdateDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.lowVersionDialog.state == 1)
            EventBus.getDefault().post(new ScreenEvent(6));
        activity.lowVersionDialog = null;
    }
}
