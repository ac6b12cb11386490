/*
 * Holds the service and characteristic UUIDs used to filter scans and locate the UART
 * characteristics, and the listener type that BleConnectionManager later casts to BleUartManager.
 */
package ble;

import android.os.ParcelUuid;

import java.util.UUID;

public final class BleUuids {
    public static final ParcelUuid scanServiceUuid = ParcelUuid.fromString("000053f0-0000-1000-8000-00805f9b34fb");
    public static final UUID dataServiceUuid = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    public static final UUID dataCharUuid = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    public static final UUID writeCharUuid= UUID.fromString("0000FFE2-0000-1000-8000-00805F9B34FB");

    public interface ConnectionStateListener {

}
}
