package com.dradeto.eracingbattery;

import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

public final class StateUpdateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public StateUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState installState) {
        Log.e("onStateUpdate", "CODE:" + installState.installStatus());

        // Only DOWNLOADED completes the update. Every status is logged.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity host = activity;
            AppUpdateManager updateManager = host.appUpdateManager;
            // The listener unregisters itself and the reference is dropped, so a repeated
            // DOWNLOADED does nothing.
            if (updateManager != null) {
                updateManager.unregisterListener(this);
                host.appUpdateManager.completeUpdate();
                host.appUpdateManager = null;
            }
        }
    }
}
