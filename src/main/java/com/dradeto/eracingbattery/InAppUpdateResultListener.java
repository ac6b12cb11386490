package com.dradeto.eracingbattery;

import android.util.Log;

import androidx.activity.result.a;
import androidx.activity.result.b_2;

public final class InAppUpdateResultListener implements b_2 {
    public InAppUpdateResultListener() {
    }

    @Override
    public void a(Object value) {
        androidx.activity.result.a result = (a) value;
        // -1 is RESULT_OK. Any other result, including a cancel, is only logged.
        if (result.a != -1) {
            Log.w("InAppUpdate", "Update flow failed! Result code: " + result.a);
        }
    }
}
