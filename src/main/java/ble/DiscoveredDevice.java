/*
 * One scanned device: its address taken once at construction, a display name, list position and
 * link flags. The device is transient, so serialization keeps only these values; a null device
 * gives an empty address.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public final class DiscoveredDevice implements Serializable {
    public static int matchCount = 0;
    public boolean connecting;
    public final transient BluetoothDevice device;
    public final String address;
    public long index;
    public String name;
    public boolean connected;

    public DiscoveredDevice(final long index, final String name, final BluetoothDevice device) {
        this.index = index;
        this.address = device != null ? device.getAddress() : "";
        this.name = name;
        this.device = device;
    }
}
