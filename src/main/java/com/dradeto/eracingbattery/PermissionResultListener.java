/*
 * Receives the result of the launcher MainActivity gives to BleUartManager as enableBtLauncher, so
 * an OK result from the activity that launcher starts begins BLE scanning.
 */
package com.dradeto.eracingbattery;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.device.BleUartManager;

public final class PermissionResultListener implements ActivityResultCallback<ActivityResult> {
    public PermissionResultListener() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Scanning starts only on RESULT_OK. Every other result is ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            BleUartManager.instance.startScanning();
        }
    }
}
