package app.events;

import ble.DiscoveredDevice;

/**
 * Link state change posted on the EventBus: 1 device found, 2 connecting, 3 connected in break
 * mode, 4 connected, 5 unlinked, 6 device frame 0xA4, 7 flash requested, 8 monitoring started.
 */
public final class LinkActionEvent {
    public final int action;
    /** The same value as action, under the names some subscribers read. */
    public final int code, type;
    public final DiscoveredDevice device;

    public LinkActionEvent(int action) {
        this.action = this.code = this.type = action;
        this.device = null;
    }

    /** A device found by the scan. */
    public LinkActionEvent(DiscoveredDevice device) {
        this.action = this.code = this.type = 1;
        this.device = device;
    }
}
