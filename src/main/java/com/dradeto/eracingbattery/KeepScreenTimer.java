/*
 * Counts down 10 seconds, setting AppSettings.keepScreenOn to true on each one-second tick and to
 * false when it finishes.
 */
package com.dradeto.eracingbattery;

import android.os.CountDownTimer;

import config.AppSettings;

public final class KeepScreenTimer extends CountDownTimer {

    public KeepScreenTimer() {
        super(10_000, 1_000);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        AppSettings.keepScreenOn = false;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        AppSettings.keepScreenOn = true;
    }
}
