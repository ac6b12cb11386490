package ble;

/** Owner of a scan, told of the devices it finds. */
public interface ScanResultListener {
}
