package com.dradeto.eracingbattery;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class InAppUpdateResultListener implements ActivityResultCallback<ActivityResult> {
    public InAppUpdateResultListener() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // -1 is RESULT_OK. Any other result, including a cancel, is only logged.
        if (result.getResultCode() != -1) {
            Log.w("InAppUpdate", "Update flow failed! Result code: " + result.getResultCode());
        }
    }
}
