/*
 * Compares each scanned entry's address with a target device. It clears a shared flag on any
 * match, so forEach over the list can tell whether the target is new.
 */
package ble;

import android.bluetooth.BluetoothDevice;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class DeviceMatchConsumer implements Consumer<DiscoveredDevice> {
    public final BluetoothDevice target;
    public final AtomicBoolean isNew;

    public DeviceMatchConsumer(final BluetoothDevice target, final AtomicBoolean isNew) {
        this.target = target;
        this.isNew = isNew;
    }

    @Override
    public final void accept(final DiscoveredDevice entry) {
        if (entry.address.equals(target.getAddress())) {
            isNew.set(false);
        }
    }
}
