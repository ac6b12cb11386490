/*
 * Runs the ten-second countdown shown by IntoEcoDialog, writing the remaining mm:ss into its value
 * view every second. When it finishes, it resets the dialog's state to 0, toggles one bit of a BMS
 * register over BLE and hands over to an EcoWarningTimer.
 */
package app.dialog;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import app.device.BleUartManager;
import ixtavia.BmsParameters;
import ixtavia.VarInfo;
import com.dradeto.eracingbattery.R;
import com.google.android.gms.internal.measurement.UartRequests;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class EcoCountdownTimer extends CountDownTimer {

    @NonNull
    public final IntoEcoDialog dialog;

    public EcoCountdownTimer(@NonNull IntoEcoDialog dialogIn) {
        super(10000L, 1000L);

        dialog = dialogIn;
    }

    @Override
    public final void onFinish() {
        dialog.state = 0;

        final VarInfo param = BmsParameters.instance.getParam(-361);
        final VarInfo register = param.parent;
        // The register's double value is truncated to int before the bit operation.
        int current = (int) register.value;
        // flip the parameter's bit in the register value and send it
        double newValue = register.writtenValue = 1 << param.bitIndex ^ current;
        BleUartManager.sendBytes(UartRequests.writeRegister(register, newValue));
        dialog.warningTimer = new EcoWarningTimer(dialog);
        dialog.warningTimer.start();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.US);
        // UTC keeps the elapsed milliseconds from being shifted by the local time zone offset.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String countDown = sdf.format(new Date(millisUntilFinished));
        dialog.binding.valueView.setText( String.format(dialog.getContext().getString(R.string.DITE_Title), countDown) );
    }
}
