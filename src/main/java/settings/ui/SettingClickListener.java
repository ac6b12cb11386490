/*
 * Handles a tap on a settings row and picks the action by the item's code. Code 240 flips the
 * temperature unit, saves it, refreshes the row and passes the new unit to every parameter value.
 * Code 242 switches between Chinese and English and reloads the current screen. Codes 244 and 243
 * act only while the BLE device is connected: they open the eco or boss dialog. The fragment's
 * ecoDialog and bossDialog fields allow one open dialog of each kind, and the dismiss listeners
 * clear those fields.
 */
package settings.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;

import app.device.BleUartManager;
import app.dialog.IntoBossDialog;
import app.dialog.IntoEcoDialog;
import app.nav.NavigationHandler;
import app.ui.util.AppUtils;
import ixtavia.BmsParameters;
import ixtavia.ValueToggler;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import config.AppSettings;
import locale.LocaleUtil;
import util.PrefsProvider;

import java.util.Locale;

public final class SettingClickListener implements View.OnClickListener{
    public final Fragment_PersonalSetting setting;
    public final SettingItem item;

    public SettingClickListener(Fragment_PersonalSetting fragment_personalSetting, SettingItem loc_item) {
        setting = fragment_personalSetting;
        item = loc_item;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        BleUartManager bleManager = BleUartManager.instance;
        if(item.code == 240) {// temperature unit
            AppSettings.unitTemp = !AppSettings.unitTemp;
            // commit() writes the setting synchronously before the row is redrawn.
            PrefsProvider.get("AppSysInf").edit().putBoolean("UnitTemp", AppSettings.unitTemp).commit();
            // itemId is used as the adapter position, so it must match the row's index in the
            // list.
            setting.mAdapter.notifyItemRangeChanged(item.itemId,1);
            // Every parameter value goes through ValueToggler with the cached value, the cached
            // key and the new unit flag.
            BmsParameters.instance.params.values().forEach(new ValueToggler(AppUtils.cachedValue,AppUtils.cachedKey,AppSettings.unitTemp));
        }
        else if(item.code == 242) {// language
            Context context = setting.requireContext();
            Locale curLocale = AppSettings.locale;
            // A current language other than zh or en keeps Locale.ENGLISH; it is stored without
            // applyLocale being called.
            Locale newLocal = Locale.ENGLISH;
            String language = curLocale.getLanguage();

            if(language.equals("zh")){
                newLocal = LocaleUtil.setLanguage(context, "en");
                LocaleUtil.applyLocale(context, newLocal);
            }
            else if(language.equals("en")){
                newLocal = LocaleUtil.setLanguage(context, "zh");
                LocaleUtil.applyLocale(context, newLocal);
            }
            AppSettings.locale = newLocal;

            NavigationHandler navigationHandler = NavigationHandler.instance;
            NavController navController = navigationHandler.navController;
            NavDestination curDest = navController.getCurrentDestination();

            if(curDest != null){
                Log.e("NAV", "Refresh_Fragment: Cur des OK");
                int destinationId = curDest.getId();
                // Navigates to the same destination as single-top, popping up to and including it,
                // so the screen is rebuilt under the new locale. The -1 values leave the four
                // animations unset.
                navController.navigate(destinationId, null, new NavOptions(true, false, destinationId, true, false, -1, -1, -1, -1));
            }else{
                Log.e("NAV", "Refresh_Fragment: Cur des null");
            }
        }
        else if(bleManager.deviceInfo.connected) {
            boolean into_eco = AppSettings.ecoIndicator;
            if (item.code == 244 && !into_eco && item.config != null) {// eco mode
                // An eco dialog that is still open blocks a second one; TimerDismissListener nulls
                // the field on dismiss.
                if (setting.ecoDialog != null) {
                    return;
                }
                else {
                    setting.ecoDialog = new IntoEcoDialog(setting.requireContext());
                    setting.ecoDialog.setOnDismissListener(new TimerDismissListener(setting));
                    dialog = setting.ecoDialog;
                }
            }

            else if (item.code == 243 && item.config != null) {
                // Tests bit bitIndex of the parent value. For example, value 5 (binary 101) with
                // bitIndex 2 gives 1, so boss mode is turned off and no dialog opens.
                if(((int) item.config.parent.value >> item.config.bitIndex & 1) != 0) {
                    Fragment_PersonalSetting.setBossMode(false);
                    return;
                }
                if (setting.bossDialog != null)
                    return;
                else {
                    setting.bossDialog = new IntoBossDialog(setting.requireContext());
                    setting.bossDialog.setOnDismissListener(new SettingDismissListener(setting));
                    dialog = setting.bossDialog;
                }
            }
            else
                return;
            // dialog is assigned only on the two paths that reach this line; every other path has
            // already returned.
            dialog.show();
        }
    }
}
