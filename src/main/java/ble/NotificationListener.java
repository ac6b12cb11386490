/*
 * Receives TX notifications and passes each payload to BleUartManager on its handler thread, so no
 * parsing runs on the Bluetooth callback thread.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;

import app.device.BleUartManager;
import app.device.DispatchRunnable;

import java.util.Arrays;

public final class NotificationListener implements DataReceivedCallback {
    public final BleConnectionManager manager;

    public NotificationListener(final BleConnectionManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onDataReceived(final BluetoothDevice device, final Data packet) {
        if (manager.stateListener != null) {
            final byte[] value = packet.getValue();
            final BleUartManager uartManager = (BleUartManager) manager.stateListener;
            // Arrays.copyOfRange over the full length makes a separate array, so the queued
            // runnable is not affected by later changes to the packet's buffer.
            final byte[] copy = Arrays.copyOfRange(value, 0, value.length);
            // Code 0 and the copy go to DispatchRunnable; nothing is delivered while stateListener
            // is null.
            uartManager.handler.post(new DispatchRunnable(uartManager, 0, copy));
        }
    }
}
