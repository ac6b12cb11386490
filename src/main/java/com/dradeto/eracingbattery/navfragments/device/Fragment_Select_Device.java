/*
 * Lists discovered BLE devices and starts a connection when one is tapped. The tap handler skips
 * devices that are connected, and those that are connecting while a last device is set. Otherwise
 * it applies SelectionReset to every listed device, records the tapped one as the manager's last
 * device, and asks the connection to connect to it. It then stores the device in shared
 * preferences, Java-serialized and Base64-encoded. Sticky LinkActionEvents with codes 2, 4 or 5
 * refresh the list, and onDestroyView undoes the EventBus registration and releases the adapter.
 */
package com.dradeto.eracingbattery.navfragments.device;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.DeferredStepRunnable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ble.DiscoveredDevice;

import app.binding.main.ListBinding;

import app.events.LinkActionEvent;

import app.events.ClickHandler;

import app.device.BleUartManager;

import scan.DeviceListAdapter;
import scan.SelectionReset;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.PrefsProvider;

public class Fragment_Select_Device extends Fragment {
   public static final int DEFAULT_VALUE = 0;

   public ListBinding binding;
   public DeviceListAdapter adapter;

   public FragmentActivity activity;

/*-------------------------------------------------[ 狀態、初始化 ]-------------------------------------------------*/
   @Nullable @Override public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

      activity = getActivity();
      binding = ListBinding.inflate(inflater, container, false);
      // Posting to the body view runs this step on the UI thread once the view is attached.
      binding.body.post(new DeferredStepRunnable(7, this));

      EventBus.getDefault().register(this);
      binding.footer.setOnClickListener(new ClickHandler(2, this));

      return binding.getRoot();
   }

   @Override public void onStart() { super.onStart(); }
   @Override public void onDestroyView() {
      super.onDestroyView();

      EventBus.getDefault().unregister(this);

      // The adapter runs its own teardown before the reference is dropped.
      if (adapter != null) { adapter.onDestroyView(); adapter = null; }
      activity = null;
   }
/*------------------------------------------------[ ListViewCallback ]----------------------------------------------*/
   public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
      // Null entries and items that are not a DiscoveredDevice are ignored.
      Object current = adapter.getItem(position);
      if (current == null) { return; }

      if (current instanceof DiscoveredDevice) {
         DiscoveredDevice selectedDevice = (DiscoveredDevice) current;
         if (selectedDevice.connected) { return; }

         if (BleUartManager.instance.deviceInfo.lastDevice != null && selectedDevice.connecting) {
            //正在嘗試連線中 -> 跳離
            return;
         }
         else {
            if (adapter.devices != null) { adapter.devices.forEach(new SelectionReset()); }
            // Redraws the list so the reset selections show before the connection starts.
            adapter.notifyDataSetInvalidated();

            // The counter is static, shared by all DiscoveredDevice objects, and restarts at 0 for
            // each new connection attempt.
            DiscoveredDevice.matchCount = 0;
            BleUartManager.instance.deviceInfo.lastDevice = selectedDevice;
            BleUartManager.connection.connectDevice(selectedDevice.device);
         }

         ByteArrayOutputStream byteArrayOutputStream;
         String serialized;

         try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);

            // DiscoveredDevice must be Serializable. If writing fails, an empty string is stored
            // in place of the previous value.
            objectOutputStream.writeObject(selectedDevice);
            // Flushing pushes buffered data into the byte stream before toByteArray reads it.
            objectOutputStream.flush();
            byteArrayOutputStream.close();

            // Base64.DEFAULT wraps lines, so the stored text contains newlines. A reader must
            // Base64-decode it before deserializing.
            byte[] bytes = Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            serialized = new String(bytes);
         }
         catch (Exception exception) {
            System.out.println(exception);
            serialized = "";
         }

         // commit writes synchronously, here on the UI thread, and overwrites the key on every new
         // selection.
         PrefsProvider.appContext.getSharedPreferences("AppSysInf", Context.MODE_PRIVATE).edit()
            .putString("TargetBLEInf", serialized).commit();
      }
   }; //itemClickListener
/*------------------------------------------------[ EventBus接收區 ]-------------------------------------------------*/
   @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
   public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
      // Other codes are ignored, and a null adapter skips the refresh.
      switch (event.code) {
         case 2:
         case 4:
         case 5: {
            if (adapter != null) { adapter.notifyDataSetChanged(); }
         }
      }
   }
}
