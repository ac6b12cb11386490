/*
 * When the boss dialog closes, it turns boss mode on if the dialog ended in state 3. It then
 * clears the fragment's reference so that a later tap can open a new dialog.
 */
package settings.ui;

import android.content.DialogInterface;

import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;

public final class SettingDismissListener implements DialogInterface.OnDismissListener{
    public final Fragment_PersonalSetting setting;

    public SettingDismissListener(Fragment_PersonalSetting fragment_personalSetting) {
        setting = fragment_personalSetting;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if(setting.bossDialog.state == 3)
            Fragment_PersonalSetting.setBossMode(true);
        setting.bossDialog = null;
    }
}
