package scan;

import ble.DiscoveredDevice;

import java.util.function.Consumer;

/**
 * Clears a listed device's link flags before another device becomes the target.
 */
public final class SelectionReset implements Consumer<DiscoveredDevice> {
    @Override
    public final void accept(DiscoveredDevice device) {
        device.connecting = false;
        device.connected = false;
    }
}
