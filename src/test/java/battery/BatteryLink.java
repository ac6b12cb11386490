/*
 * Connects a BatteryStandIn to Robolectric's Bluetooth shadows and loads a parameter table into
 * BmsParameters for tests. install makes the battery's address scannable and hooks each GATT
 * connection to the battery's service and callback. loadTable parses CSV lines into VarInfo
 * entries, links child entries to their parents, and publishes the result as the shared
 * BmsParameters.instance.
 */
package battery;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import ixtavia.BmsParameters;
import ixtavia.DispatchConsumer;
import ixtavia.VarInfo;

/** Test wiring of the stand-in battery to Robolectric's Bluetooth shadows, and its table. */
public final class BatteryLink {
    private BatteryLink() {
    }

    /** Bluetooth on, the battery advertised to scans, and its GATT connections accepted. */
    public static BluetoothDevice install(Context context, BatteryStandIn battery, String address) {
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(battery.name);
        // Runs when the app opens a GATT connection to this device. The battery's service is
        // offered for discovery and notifications are allowed on its NOTIFY characteristic. The
        // app's own callback is then handed to battery.accept, and whatever that returns becomes
        // the callback.
        shadowDevice.setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
            BluetoothGattService service = battery.service();
            shadowGatt.addDiscoverableService(service);
            shadowGatt.allowCharacteristicNotification(service.getCharacteristic(BatteryStandIn.NOTIFY));
            shadowGatt.setGattCallback(battery.accept(gatt, shadowGatt.getGattCallback()));
        });
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(battery.advertisement(device));
        return device;
    }

    /** Table lines (such as the battery's TABLE) as the app's parameter table: each line, then the link pass. */
    public static BmsParameters loadTable(Context context, String... table) {
        BmsParameters parameters = new BmsParameters(context, false);
        for (String line : table) {
            VarInfo info = new VarInfo(line.split(","));
            parameters.params.put(info.code, info);
            // A negative code marks a child entry. It is linked only if its parent's line came
            // earlier in the table, so a parent listed after its child leaves that child
            // unattached.
            if (info.code < 0 && parameters.params.get(info.parentCode) != null) {
                parameters.params.get(info.parentCode).addChild(info.bitIndex, info);
            }
        }
        // The link pass runs over every entry once all lines are in, so it sees the complete
        // table.
        parameters.params.values().forEach(new DispatchConsumer(0, parameters));
        BmsParameters.instance = parameters;
        return parameters;
    }
}
