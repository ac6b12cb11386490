/*
 * Success callback that takes no action when a request completes.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.SuccessCallback;

public final class ReadyListener implements SuccessCallback {
    @Override
    public final void onRequestCompleted(final BluetoothDevice device) {

    }
}
