package com.dradeto.eracingbattery;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class StateUpdateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public StateUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        Log.e("onStateUpdate", "CODE:" + installState.installStatus());

        // Only status 11 completes the update. Every status is logged.
        if (installState.installStatus() == 11) {
            MainActivity host = activity;
            AppUpdateManager updateManager = host.appUpdateManager;
            // The listener unregisters itself and the reference is dropped, so a repeated status
            // 11 does nothing.
            if (updateManager != null) {
                updateManager.unregisterListener(this);
                host.appUpdateManager.completeUpdate();
                host.appUpdateManager = null;
            }
        }
    }
}
