package ble;

import android.bluetooth.BluetoothDevice;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class DeviceMatchConsumer implements Consumer<DiscoveredDevice> {
    public final BluetoothDevice target;
    public final AtomicBoolean found;

    public DeviceMatchConsumer(final BluetoothDevice target, final AtomicBoolean found) {
        this.target = target;
        this.found = found;
    }

    @Override
    public final void accept(final DiscoveredDevice entry) {
        if (entry.address.equals(target.getAddress())) {
            found.set(false);
        }
    }
}
