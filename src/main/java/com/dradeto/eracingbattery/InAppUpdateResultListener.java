/*
 * Receives the result of the in-app update flow started through MainActivity's inAppUpdateLauncher
 * and logs a warning with the result code when the flow does not return OK.
 */
package com.dradeto.eracingbattery;

import android.app.Activity;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class InAppUpdateResultListener implements ActivityResultCallback<ActivityResult> {
    public InAppUpdateResultListener() {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK, including a cancel, is only logged.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Log.w("InAppUpdate", "Update flow failed! Result code: " + result.getResultCode());
        }
    }
}
