/*
 * When the eco dialog is dismissed, it cancels and drops the dialog's countdown and warning timers
 * if they exist. It then clears the fragment's ecoDialog so that SettingClickListener can open a
 * new one.
 */
package settings.ui;

import android.content.DialogInterface;

import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;

public final class TimerDismissListener implements DialogInterface.OnDismissListener{
    public final Fragment_PersonalSetting setting;

    public TimerDismissListener(Fragment_PersonalSetting fragment_personalSetting) {
        setting = fragment_personalSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Each timer is checked on its own because either one may not have been started.
        if (setting.ecoDialog.countdownTimer != null) {
            setting.ecoDialog.countdownTimer.cancel();
            setting.ecoDialog.countdownTimer = null;
        }
        if(setting.ecoDialog.warningTimer != null) {
            setting.ecoDialog.warningTimer.cancel();
            setting.ecoDialog.warningTimer = null;
        }
        setting.ecoDialog = null;
    }
}
