package com.dradeto.eracingbattery;

import android.util.Log;

import app.update.InstallStateImpl;
import app.update.InstallStateListener;

import config.UpdateManager;

public final class StateUpdateListener implements InstallStateListener {
    public final MainActivity activity;

    public StateUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(InstallStateImpl installState) {
        Log.e("onStateUpdate", "CODE:" + installState.getInstallStatus());

        // Only status 11 completes the update. Every status is logged.
        if (installState.getInstallStatus() == 11) {
            MainActivity host = activity;
            UpdateManager btMan = host.bleManager;
            // The listener unregisters itself and the reference is dropped, so a repeated status
            // 11 does nothing.
            if (btMan != null) {
                btMan.unregisterListener(this);
                host.bleManager.completeUpdate();
                host.bleManager = null;
            }
        }
    }
}
