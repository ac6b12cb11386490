package listeners;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.MenuViewModel;

import com.dradeto.eracingbattery.MainActivity;

/**
 * Drops MainActivity's and its menu view model's references to the menu sheet once it is
 * dismissed, so the next event opens a new one.
 */
public final class MenuDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MenuDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.menuSheetDialog = null;
        // the activity's view model outlives a recreation, so it lets go of the sheet too
        new ViewModelProvider(activity).get(MenuViewModel.class).dialog = null;
    }
}
