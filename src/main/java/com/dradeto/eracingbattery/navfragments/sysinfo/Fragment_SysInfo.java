/*
 * Builds a two-column list of label and value rows from the app's package info and the shared
 * BleUartManager device record. onCreateView wires the return button, registers on the greenrobot
 * EventBus and fills the list. The sticky LinkActionEvent handler rebuilds the list on actions 3,
 * 4 and 5. onDestroyView unregisters and sets infoList to null, and the handler checks it so late
 * events skip a destroyed view.
 */
package com.dradeto.eracingbattery.navfragments.sysinfo;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.callbacks.ClickListener;
import app.device.BleUartManager;
import app.events.LinkActionEvent;
import app.task.DeviceInfo;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * System information: the app's version and what the connected battery told about itself (model,
 * serial, firmware versions, hardware). Unknown values show "---".
 */
public class Fragment_SysInfo extends Fragment {
    public LinearLayout infoList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_systeminfo, container, false);
        infoList = rootView.findViewById(R.id.sysinfo_list);
        rootView.findViewById(R.id.return_txv).setOnClickListener(new ClickListener(2, this));
        // sticky: the last link event arrives at once and fills the list
        EventBus.getDefault().register(this);
        // The list is also filled here because the sticky event refreshes it only for actions 3, 4
        // and 5 and may be absent.
        showInfo();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register in onCreateView; greenrobot throws when a subscriber
        // registers twice, so a recreated view depends on it.
        EventBus.getDefault().unregister(this);
        infoList = null;
    }

    public final void showInfo() {
        // Old rows are cleared first so each refresh rebuilds the list instead of appending
        // duplicates.
        infoList.removeAllViews();
        String appVersion;
        try {
            appVersion = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package entry leaves the version null, which addRow shows as ---.
            appVersion = null;
        }
        addRow(R.string.FSI_AppVersion, appVersion);

        DeviceInfo device = BleUartManager.instance.deviceInfo;
        // Break mode counts as linked: connected false with breakMode true still shows the model
        // and serial.
        boolean linked = device.connected || device.breakMode;
        addRow(R.string.FSI_Connect, getString(device.connected ? R.string.DBS_CONNECTED
                : device.breakMode ? R.string.DBS_BREAKMODE : R.string.DBS_DISCONNECT));
        // what the battery reported stays from the last link, so it is shown only while linked
        addRow(R.string.FSI_Model, linked ? device.name : null);
        addRow(R.string.FSI_Serial, linked ? device.getSerial() : null);
        // A version of 0 is treated as unreported and shows ---.
        addRow(R.string.FSI_BmsVersion, linked && device.bmsVersion != 0 ? String.valueOf(device.bmsVersion) : null);
        addRow(R.string.FSI_EspVersion, linked && device.esp32Version != 0 ? String.valueOf(device.esp32Version) : null);
        // Unlike the two versions, the hardware id has no zero check.
        addRow(R.string.FSI_HardwareId, linked ? String.valueOf(device.hardwareId) : null);
    }

    private void addRow(int labelRes, String value) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        Roboto_TextView label = new Roboto_TextView(requireContext(), null);
        label.setText(labelRes);
        Roboto_TextView text = new Roboto_TextView(requireContext(), null);
        // A null or empty value becomes --- so every row shows some text.
        text.setText(value == null || value.isEmpty() ? "---" : value);
        label.setTextColor(Color.LTGRAY);
        text.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // A width of 0 with weight 1 on both views splits the row evenly between label and value.
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        infoList.addView(row);
    }

    /**
     * Sticky delivery hands over the last posted LinkActionEvent on register, and MAIN runs the
     * handler on the UI thread, where the views may be changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
        // connected, break mode or unlinked: the battery's part changes
        if (infoList != null && (event.action == 3 || event.action == 4 || event.action == 5)) {
            showInfo();
        }
    }
}
