package com.dradeto.eracingbattery;

import androidx.activity.result.a;
import androidx.activity.result.b_2;

import app.device.BleUartManager;

public final class PermissionResultListener implements b_2 {
    public PermissionResultListener() {
    }

    @Override
    public void a(Object value) {
        a result = (a) value;
        // Scanning starts only on RESULT_OK (-1). Every other result is ignored.
        if (result.a == -1) {
            BleUartManager btMan = BleUartManager.instance;
            btMan.startScanning();
        }
    }
}
