/*
 * Connects to one BLE peripheral through the Nordic BleManager and turns the library's connection
 * callbacks into the numbered link states 1 to 5. connectDevice starts a connection. If another
 * device is already linked, it disconnects first and connects the pending device once the
 * disconnect is done. After the GATT service check, initialize requests the MTU and enables
 * notifications on the TX characteristic; incoming data is handed to NotificationListener.
 * setState is the single place where a state change drives side effects on the BleUartManager held
 * in stateListener: stopping the scan, sending a command, resetting DeviceInfo, scheduling a
 * runnable and posting EventBus events.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import app.device.BleUartManager;
import app.dispatch.PostRunnable;
import app.events.LinkActionEvent;
import app.task.DeviceInfo;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;
import no.nordicsemi.android.ble.observer.ConnectionObserver;

public final class BleConnectionManager extends BleManager {
    /**
     * Static, so it is shared by every instance and starts at 0. setState compares against it, so
     * the first call with any state from 1 to 5 always goes through.
     */
    public static int lastState;

    public BluetoothDevice device;
    /**
     * Set only when connectDevice is called while the link is ready; reconnect reads it in the
     * disconnect callback.
     */
    public BluetoothDevice pendingDevice;

    public final NotificationListener notifyListener;
    public final ReadyListener readyListener;

    public BluetoothGattCharacteristic txCharacteristic;
    public BluetoothGattCharacteristic rxCharacteristic;

    /**
     * Every use casts this to BleUartManager. While it is null, setState still updates lastState
     * but runs none of its side effects.
     */
    public BleUuids.ConnectionStateListener stateListener;

    /**
     * True only from onDeviceReady until the next failed connect or disconnect; connectDevice
     * branches on it.
     */
    public boolean linkReady;

    public BleConnectionManager(final Context context) {
        super(context);

        setConnectionObserver(new ConnectionObserver() {
            // Link states: connecting 1, connected 2, ready 3 (link-ready flag on), gone 4.
            @Override
            public void onDeviceConnecting(BluetoothDevice device) {
                setState(1);
            }

            @Override
            public void onDeviceConnected(BluetoothDevice device) {
                // Only the connect time is stamped here; readyTime is set on ready, and both are
                // zeroed again in setState(4).
                if (stateListener != null) {
                    ((BleUartManager) stateListener).deviceInfo.linkTime = System.currentTimeMillis();
                }
                setState(2);
            }

            @Override
            public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
                // A failed attempt reports the same state 4 as a disconnect, so both run the same
                // DeviceInfo reset.
                linkReady = false;
                setState(4);
            }

            @Override
            public void onDeviceReady(BluetoothDevice device) {
                linkReady = true;
                if (stateListener != null) {
                    final DeviceInfo deviceInfo = ((BleUartManager) stateListener).deviceInfo;
                    deviceInfo.ready = true;
                    deviceInfo.readyTime = System.currentTimeMillis();
                }
                setState(3);
            }

            @Override
            public void onDeviceDisconnecting(BluetoothDevice device) {
            }

            @Override
            public void onDeviceDisconnected(BluetoothDevice device, int reason) {
                linkReady = false;
                setState(4);
            }
        });

        // Takes this manager so the listener can look up stateListener when each packet arrives,
        // not at construction.
        this.notifyListener = new NotificationListener(this);
        this.readyListener = new ReadyListener();

        this.linkReady = false;
    }

    public final void connectDevice(final BluetoothDevice device) {
        // With linkReady on, asking again for the current device only reports state 5 and
        // starts no connection.
        if (this.device != null && linkReady && device.getAddress().equals(this.device.getAddress())) {
            setState(5);
            return;
        }

        // A different device while linked is only remembered here; the reconnect callback calls
        // connectDevice again with it, and that call takes the normal path once linkReady is
        // false.
        if (linkReady) {
            pendingDevice = device;
            reconnect();
            return;
        }
        // Stored before connecting so a later call for the same address can be recognised by the
        // check above.
        this.device = device;

        // Devices that are not bonded yet get a longer timeout
        int timeoutMs = device.getBondState() == BluetoothDevice.BOND_NONE
                            ? 30000
                            : 2500;
        // BOND_BONDING is not BOND_NONE, so a device that is still bonding gets the short 2500 ms
        // timeout.
        final int maxConnectRetry = 0;
        final int retryDelayMs = 2000;
        // Enqueued asynchronously; the outcome arrives only through the ConnectionObserver
        // callbacks. useAutoConnect(false) makes this a direct attempt bounded by timeoutMs.
        connect(device)
                .retry(maxConnectRetry, retryDelayMs)
                .timeout(timeoutMs)
                .useAutoConnect(false)
                .enqueue();
    }

    // GATT set-up: the UART service with its notify (TX) and write (RX) characteristics
    @Override
    protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
        // If the service is missing, the fields keep their current values, which
        // onServicesInvalidated normally nulls. In that case the check below fails and initialize
        // is not reached for this device.
        final BluetoothGattService service = gatt.getService(BleUuids.dataServiceUuid);
        if (service != null) {
            txCharacteristic = service.getCharacteristic(BleUuids.dataCharUuid);
            rxCharacteristic = service.getCharacteristic(BleUuids.writeCharUuid);
        }
        return txCharacteristic != null && rxCharacteristic != null;
    }

    @Override
    protected void initialize() {
        // 517 is the largest ATT MTU that can be requested; the peer may grant less, and the
        // granted value is logged by MtuChangeListener.
        requestMtu(517).with(new MtuChangeListener()).enqueue();
        // The callback is registered before notifications are enabled, so the first notification
        // already has a receiver.
        setNotificationCallback(txCharacteristic).with(notifyListener);
        enableNotifications(txCharacteristic).enqueue();
    }

    @Override
    protected void onServicesInvalidated() {
        // Nulling both fields forces the next connection to look them up again, so no write or
        // notify uses a handle from the old GATT table.
        txCharacteristic = null;
        rxCharacteristic = null;
    }

    // writeCharacteristic for BleUartManager.sendBytes
    public final WriteRequest write(final BluetoothGattCharacteristic characteristic, final byte[] data, final int length, final int writeType) {
        // The offset is always 0, so length counts bytes from the start of data; for example,
        // length 20 with a 64-byte array sends only bytes 0 to 19.
        return writeCharacteristic(characteristic, data, 0, length, writeType);
    }

    // Disconnects the current device and connects the pending one afterwards
    public final void reconnect() {
        // When nothing is connected this does nothing, and pendingDevice is not connected.
        if(isConnected()) {
            disconnect().done(disconnectedDevice -> {
                if (pendingDevice != null) {
                    connectDevice(pendingDevice);
                }
            }).enqueue();
        }
    }

    public final void setState(final int newState) {
        // Repeated states are ignored. For example, a failed connect followed by a disconnect
        // calls setState(4) twice, but the delayed runnable and the event are posted only once.
        if (lastState != newState) {
            lastState = newState;

            if (stateListener != null) {
                final BleUartManager uartManager = (BleUartManager) stateListener;

                // Any value outside 1 to 5 logs nothing and, below, triggers no side effect.
                String stateMsg = null;
                switch (newState) {
                    case 1 :
                        stateMsg = "......BLE_DeviceStartContact_0x01"; // (0x01)
                        break;
                    case 2 :
                        stateMsg = "......BLE_DeviceContacted_0x02";
                        break;
                    case 3 :
                        stateMsg = "......BLE_DeviceReady_0x03";
                        break;
                    case 4 :
                        stateMsg = "......BLE_DeviceUnLinked_0x04";
                        break;
                    case 5 :
                        stateMsg = "......BLE_AlreadyConnected_0x05";
                        break;
                }

                if(stateMsg != null) {
                    Log.e("b", stateMsg);
                }

                // Once the link is ready, a running scan is stopped, then command 1 is sent; this
                // happens on every entry into state 3.
                if(newState == 3) {
                    final BleScanCallback scanCallback = uartManager.scanner;
                    if(scanCallback.scanning) {
                        final BluetoothLeScanner leScanner = scanCallback.scanner;
                        if (leScanner != null) {
                            leScanner.stopScan(scanCallback);
                            // scanning is cleared only when a scanner exists, so a null scanner
                            // leaves the flag set.
                            scanCallback.scanning = false;
                            if (scanCallback.listener != null) {
                                Log.i("b", "[BLE SCAN STOP]");
                            }
                        }
                    }
                    uartManager.sendCommand(1, uartManager);

                } else if(newState == 4) {
                    // Marks the link down in DeviceInfo and on the last device, and zeroes both
                    // timestamps so the next connection measures from scratch.
                    final DeviceInfo deviceInfo = uartManager.deviceInfo;
                    deviceInfo.connected = false;
                    deviceInfo.ready = false;
                    final DiscoveredDevice lastDevice = deviceInfo.lastDevice;
                    if (lastDevice != null) {
                        lastDevice.connected = false;
                        lastDevice.connecting = false;
                    }
                    deviceInfo.linkTime = 0L;
                    deviceInfo.readyTime = 0L;
                    final Handler handler = uartManager.handler;
                    if (handler != null) {
                        // PostRunnable 2 runs 1200 ms after the link drops, on the manager's
                        // handler; it is skipped when the handler is null.
                        handler.postDelayed(new PostRunnable(2, uartManager), 1200);
                    }

                    // Posted whether or not a handler exists; state 1 below posts event code 2
                    // instead.
                    EventBus.getDefault().post(new LinkActionEvent(5));
                } else if(newState == 1) {
                    // State 1 requires deviceInfo.lastDevice to be set.
                    uartManager.deviceInfo.lastDevice.connecting = true;
                    EventBus.getDefault().post(new LinkActionEvent(2));
                }

            }
        }
    }

}
