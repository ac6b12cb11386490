/*
 * Tears down the fragment's BMS reset dialog when it closes. A dialog in state 6 first disconnects
 * the device. The listener then unregisters the dialog from EventBus, cancels its timer, and
 * clears resetDialog so a later tap can open a new one.
 */
package app.events;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;

import app.dialog.BmsResetDialog;
import app.device.BleUartManager;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final Fragment_DB_Standard fragment;

    public DialogDismissListener(Fragment_DB_Standard fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This expects resetDialog to still be set. Only a dialog that ends in state 6 disconnects
        // the device.
        if (fragment.resetDialog.state == 6) {
            BleUartManager.instance.disconnectDevice();
        }
        BmsResetDialog resetDialog = fragment.resetDialog;
        org.greenrobot.eventbus.EventBus.getDefault().unregister(resetDialog);
        // A timer is only cancelled if one was set. It is then nulled so it is not reused.
        CountDownTimer timer = resetDialog.timer;
        if (timer != null) {
            timer.cancel();
            resetDialog.timer = null;
        }
        // Cleared last, because the steps above read the dialog through this field.
        fragment.resetDialog = null;
    }
}
