/*
 * Shows the scanner's device list as connect-screen rows, each with a name, an address and a
 * coloured link-state label. The adapter reads the shared list directly. It registers on the
 * default EventBus when built, so it can redraw when told of a new device. onDestroyView must be
 * called to unregister it, or the bus keeps the adapter.
 */
package scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.events.LinkActionEvent;

import ble.DiscoveredDevice;

import com.dradeto.eracingbattery.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Rows of the connect screen: one per device the scanner found, with its name, address and link
 * state. The list is the scanner's own, so a device found later shows once the adapter hears of
 * it (LinkActionEvent 1).
 */
public final class DeviceListAdapter extends BaseAdapter {
    public final Context context;
    public final List<DiscoveredDevice> devices;

    public DeviceListAdapter(Context context, List<DiscoveredDevice> devices) {
        this.context = context;
        this.devices = devices;
        EventBus.getDefault().register(this);
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (devices == null || position < 0 || position >= devices.size()) return null;
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so only new rows are inflated.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.device_list_item, parent, false);
        DiscoveredDevice device = devices.get(position);
        ((TextView) row.findViewById(R.id.title_txv)).setText(device.name);
        ((TextView) row.findViewById(R.id.desc_txv)).setText(device.address);
        TextView status = row.findViewById(R.id.status_txv);
        TextView icon = row.findViewById(R.id.icon_txv);
        int color;
        // Connected is checked first, so a device with both flags set shows as connected. A device
        // with neither flag gets an empty label in grey.
        if (device.connected) {
            status.setText(R.string.DSL_Connected);
            color = R.color.material_light_green_400;
        } else if (device.connecting) {
            status.setText(R.string.DSL_Connecting);
            color = R.color.material_yellow_A700;
        } else {
            status.setText(R.string.Symbol_Empty);
            color = R.color.material_grey_400;
        }
        status.setTextColor(ContextCompat.getColor(context, color));
        icon.setTextColor(ContextCompat.getColor(context, color));
        return row;
    }

    /**
     * MAIN delivery keeps notifyDataSetChanged on the UI thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
        // 1: the scanner added a device to the list
        if (event.action == 1) notifyDataSetChanged();
    }

    /**
     * Pairs with the register call in the constructor; without it, the bus keeps a reference to
     * this adapter.
     */
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
    }
}
