package com.dradeto.eracingbattery;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.device.BleUartManager;

public final class PermissionResultListener implements ActivityResultCallback<ActivityResult> {
    public PermissionResultListener() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Scanning starts only on RESULT_OK (-1). Every other result is ignored.
        if (result.getResultCode() == -1) {
            BleUartManager.instance.startScanning();
        }
    }
}
