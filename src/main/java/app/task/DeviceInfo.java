package app.task;

import ble.DiscoveredDevice;

/**
 * The link and the battery behind it: the device the link is for, link flags and times, and what
 * the battery told about itself (BatteryInfoTask).
 */
public final class DeviceInfo {
    public DiscoveredDevice lastDevice;
    public boolean connected;
    public boolean ready;
    public boolean monitoring;
    /** The battery reports break mode; it is linked without the live monitor. */
    public boolean breakMode;
    public long linkTime;
    public long readyTime;

    /** Version of the battery's Bluetooth (ESP32) module. */
    public int esp32Version;
    public int bmsVersion;
    public int hardwareId;
    public long timeA;
    public long timeB;
    public long serial;
    public String name;
    public byte[] data;

    public final String getSerial() {
        return String.valueOf(serial);
    }

    /** Key under which per-battery counters are kept in the preferences. */
    public final String prefsKey() {
        return lastDevice != null ? lastDevice.address : "";
    }
}
