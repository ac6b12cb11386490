/*
 * Logs the MTU granted after the 517-byte request made in BleConnectionManager.initialize.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import no.nordicsemi.android.ble.callback.MtuCallback;

public final class MtuChangeListener implements MtuCallback {
    @Override
    public final void onMtuChanged(final BluetoothDevice device, final int mtu) {
        Log.e("e", "--> MTU Changed:" + mtu);
    }
}
