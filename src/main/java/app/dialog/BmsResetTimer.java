/*
 * Counts down seven seconds in one-second ticks for BmsResetDialog, showing the remaining time in
 * the dialog's message view and dismissing the dialog at the end.
 */
package app.dialog;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import com.dradeto.eracingbattery.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class BmsResetTimer extends CountDownTimer {

    @NonNull
    public final BmsResetDialog dialog;

    public BmsResetTimer(@NonNull BmsResetDialog dialogIn) {
        super(7000L, 1000L);

        dialog = dialogIn;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        dialog.state = 5;

        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.US);
        // UTC keeps the duration from being shifted by the local offset; 6500 ms formats as 00:06
        // because seconds are truncated.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String countDown = sdf.format(new Date(millisUntilFinished));
        dialog.binding.messageView.setText( String.format(dialog.getContext().getString(R.string.DBR_CountDown), countDown) );
    }

    @Override
    public final void onFinish() {
        dialog.state = 6;
        dialog.dismiss();
    }
}
