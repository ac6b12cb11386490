/*
 * Backs the data-record screen. When its view is created it sends command 4 to the shared BLE
 * manager, passing itself as the listener. A finished command-4 task with status 0xFF has its
 * payload posted to an ActionRunnable on the UI thread. Saving goes through the folder picker
 * registered in the constructor. That picker's handler reads saveDialog and selectedRecord, so
 * both must be set before the picker is launched. onDestroyView drops the view, the manager and
 * the adapter, and undoes the EventBus registration made in onCreateView.
 */
package com.dradeto.eracingbattery.navfragments.datarecord;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradeto.eracingbattery.R;

import app.task.DownloadTask;
import firmware.FlashModuleListener;

import app.dialog.DownloadDialog;

import app.dispatch.ActionRunnable;

import app.events.LinkActionEvent;

import app.menu.MenuClickListener;

import app.device.BleUartManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_DataRecord extends Fragment implements FlashModuleListener {

   public static final int DEFAULT_FLAG = 0;

   public View rootView;
   /**
    * Registered in the constructor because registerForActivityResult must be called before the
    * fragment is created. The handler acts only on RESULT_OK with non-null data.
    */
   public final ActivityResultLauncher<Intent> filePickerLauncher;
   public RecyclerView recyclerView;
   public RecordListAdapter adapter;
   /**
    * The record being saved. The picker handler reads its displayName and fileName.
    */
   public RecordListAdapter.RecordItem selectedRecord;
   public BleUartManager bleManager;

   /**
    * Supplies the temp file to copy. The picker handler dismisses it after every attempt, and
    * DismissListener clears the reference.
    */
   public DownloadDialog saveDialog;

   public Fragment_DataRecord() {
      super();
      filePickerLauncher =
         registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
               if (result.getResultCode() == Activity.RESULT_OK) {
                  Intent data = result.getData();
                  if (data != null) {
                     Uri treeUri = data.getData();
                     //执行选择目录后的相关操作
                     File tempFile = saveDialog.tempFile;
                     try {
                        String fileName = selectedRecord.displayName;
                        // Only the cycle file gets a time suffix. A display name with ".log"
                        // becomes name_MMdd_HHmmss.log, and one without ".log" still gets the
                        // suffix and ".log" appended.
                        if (selectedRecord.fileName.equals("xCR.log")) {
                           SimpleDateFormat dateFormat;
                           dateFormat = new SimpleDateFormat("_MMdd_HHmmss", Locale.ENGLISH);
                           Date currentTime = new Date(System.currentTimeMillis());
                           String time = dateFormat.format(currentTime);
                           fileName = fileName.replace(".log", "");
                           fileName = fileName.concat(time);
                           fileName = fileName.concat(".log");
                        }

                        DocumentFile targetDir = DocumentFile.fromTreeUri(getContext(), treeUri);
                        DocumentFile targetFile = targetDir.findFile(fileName);
                        // A file with the same name is deleted first, so the new document can be
                        // created under exactly that name.
                        if (targetFile != null) { targetFile.delete(); }

                        targetFile =  targetDir.createFile("text/log", fileName);
                        try (InputStream in = java.nio.file.Files.newInputStream(tempFile.toPath());
                             OutputStream out = getActivity().getContentResolver().openOutputStream(targetFile.getUri())) {

                           byte[] buffer = new byte[1024];
                           int bytesRead;
                           // Copies in 1024-byte chunks until read signals end of stream.
                           while ((bytesRead = in.read(buffer)) > 0) {
                              out.write(buffer, 0, bytesRead);
                           }

                           out.close();
                           in.close();
                        }

                        Toast.makeText(getActivity(), getActivity().getText(R.string.FDR_AlreadySaveTo) + "\n" +
                              targetFile.getName(), Toast.LENGTH_SHORT).show();
                     } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), getActivity().getText(R.string.FDR_SaveError), Toast.LENGTH_SHORT).show();
                     }

                     // Dismissed whether or not the copy succeeded.
                     if (saveDialog != null) { saveDialog.dismiss(); }
                  }
               }
            });
   }

/*-------------------------------------------------------------------------------------------------------------------*/
/*--------------------------------------------------[ 狀態&初始化& ]-------------------------------------------------*/
/*-------------------------------------------------------------------------------------------------------------------*/
   @Nullable
   @Override
   public  View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

      rootView = inflater.inflate(R.layout.fragment_datarecord, container, false);
      bleManager = BleUartManager.instance;

      rootView.findViewById(R.id.return_txv).setOnClickListener(
         new MenuClickListener(0, this));

      // The log viewer opens the logs saved from this screen; back returns here.
      rootView.findViewById(R.id.logview_txv).setOnClickListener(
         view -> NavHostFragment.findNavController(this).navigate(R.id.nav_logview));

      // Registered before the command is sent. A sticky LinkActionEvent reaches the subscriber
      // below as soon as registration happens.
      EventBus.getDefault().register(this);

      // This fragment is the FlashModuleListener, so results for command 4 come back through
      // onProgress and onFinished.
      bleManager.sendCommand(4, this);
      return rootView;
   }

   @Override public void onStart() { super.onStart(); }
   @Override public void onDestroyView() {
      super.onDestroyView();

      rootView = null;
      bleManager = null;

      // Empties the record list and unhooks the callback so the adapter keeps nothing from this
      // view.
      if (adapter != null) {
         adapter.records.clear();
         adapter.callback = null;
         adapter = null;
      }

      EventBus.getDefault().unregister(this);
   }

   @Override public void onProgress(String name, float value) { }
   /**
    * Other commands and statuses are ignored. The payload is posted through rootView, so
    * ActionRunnable runs on the UI thread whatever thread calls onFinished.
    */
   @Override public void onFinished(DownloadTask task) {
      if (task.status == 0xFF && task.command == 4) {
         rootView.post(new ActionRunnable(this, 3, task.payload));
      }
   }

   @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
   public void onEventBus_LinkAction_Receive(LinkActionEvent event) {
   }
}
