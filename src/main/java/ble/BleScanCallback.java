/*
 * Runs a low-power BLE scan filtered by one service UUID and collects matching advertisers into
 * results, one entry per address. Each new match is handed to the listener, which is cast to
 * BleUartManager. If the new match has the address of DeviceInfo.lastDevice, it replaces that
 * entry and a connection is started through BleUartManager.connection. An EventBus event announces
 * every new device to the rest of the app. setState in BleConnectionManager reads scanning,
 * scanner and listener to stop the scan once a link is ready.
 */
package ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import app.device.BleUartManager;
import app.events.LinkActionEvent;
import app.task.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BleScanCallback extends ScanCallback {
    public final Context context;
    public final BluetoothAdapter adapter;
    public final BluetoothLeScanner scanner;

    /**
     * Each entry's index is the list size at the moment it was added, so the first device gets 0,
     * the next 1, and so on, until clearResults empties the list.
     */
    public final ArrayList<DiscoveredDevice> results;
    public ScanResultListener listener;

    /**
     * Set true after startScan hands the callback to the scanner; it is cleared in
     * BleConnectionManager, not in this class.
     */
    public boolean scanning;


    public BleScanCallback(final Context context, final BluetoothAdapter adapter) {
        super();
        this.context = context;
        this.adapter = adapter;
        this.scanning = false;
        this.results = new ArrayList<>();
        // Can be null, for example while Bluetooth is off; startScan then returns without
        // scanning.
        this.scanner = adapter.getBluetoothLeScanner();
    }

    public final void clearResults() {
        if (results == null) return;

        synchronized (results) {
            results.clear();
        }
    }

    @SuppressLint("MissingPermission")
    public final void startScan() {
        if (scanner == null) return;

        // A new scan starts from an empty list, so devices found earlier are reported again.
        clearResults();

        final ArrayList<ScanFilter> filters = new ArrayList<>();
        final ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setServiceUuid(BleUuids.scanServiceUuid);
        filters.add(filterBuilder.build());

        final ScanSettings.Builder settingsBuilder = new ScanSettings.Builder();
        // Low-power mode trades discovery speed for battery, so devices may take several seconds
        // to appear.
        settingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);

        scanner.startScan(filters, settingsBuilder.build(), this);

        scanning = true;

        if(listener != null) {
            Log.i("b", "[BLE SCAN START]");
        }
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);

        final String msg = "Scan failed with error: " + errorCode;
        // Only a Toast is shown; scanning stays true because nothing here clears it.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onScanResult(int callbackType, final ScanResult result) {
        super.onScanResult(callbackType, result);

        final ScanRecord record = result.getScanRecord();
        if (record == null) return;
        final String advertisedName = record.getDeviceName();
        // Advertisers without a name in the scan record are dropped before any name check.
        if (advertisedName == null) return;

        // Accept bonded devices named "erb_" and any device named "eRB_"
        final BluetoothDevice device = result.getDevice();
        final boolean isBondedState = device.getBondState() == BluetoothDevice.BOND_BONDED;
        // contains matches anywhere in the name and is case-sensitive. For example, a bonded
        // "x_erb_1" is accepted, an unbonded "erb_1" is rejected, and an unbonded "eRB_7" is
        // accepted.
        final boolean matchesVendorName = isBondedState && advertisedName.contains("erb_");
        final boolean matchesEnhancedVendorName = advertisedName.contains("eRB_");
        if(!matchesVendorName && !matchesEnhancedVendorName) {
            return;
        }

        // Skip devices whose address is already in the result list
        AtomicBoolean isNewDeviceFlag = new AtomicBoolean(true);
        // The consumer clears the flag on any address match, so a device that advertises again
        // adds no second entry.
        results.forEach(new DeviceMatchConsumer(device, isNewDeviceFlag));

        if (isNewDeviceFlag.get()) {
            final DiscoveredDevice newDevice = new DiscoveredDevice(results.size(), advertisedName, device);
            results.add(newDevice);

            if (listener != null) {
                // Any other ScanResultListener type throws ClassCastException here.
                final BleUartManager uartManager = (BleUartManager) listener;
                Log.e("b", "Device Found: " + newDevice.name);
                final DeviceInfo deviceInfo = uartManager.deviceInfo;
                final DiscoveredDevice lastDevice = deviceInfo.lastDevice;
                // A rediscovered last device keeps its previous name and is connected again
                if (lastDevice != null && lastDevice.address.equals(newDevice.address)) {
                    // This static counter counts rediscoveries of the last device across all
                    // instances.
                    DiscoveredDevice.matchCount++;
                    // The name comes from the old entry, so the name stored earlier survives a
                    // different advertised name.
                    newDevice.name = deviceInfo.lastDevice.name;
                    deviceInfo.lastDevice = newDevice;
                    BleUartManager.connection.connectDevice(newDevice.device);
                }
                EventBus.getDefault().post(new LinkActionEvent(newDevice));
            }
        }
    }
}
