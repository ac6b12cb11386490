/*
 * One click listener type shared by several screens, where the kind code decides how target is
 * cast and what a click does. Kinds 4, 6, 8 and 9 record a state code on their dialog before
 * dismissing it. Kinds 5 and 7 only dismiss, and kinds 1 to 3 press back on their fragment's
 * activity. Kind 0 starts an ESP32 flash: it reads a whole firmware image into memory and queues
 * it on BleUartManager as a DownloadTask.
 */
package app.callbacks;

import android.view.View;

import app.device.BleUartManager;
import app.dialog.BmsResetDialog;
import app.dialog.ExitConfirmDialog;
import app.dialog.IntoBossDialog;
import app.dialog.IntoEcoDialog;
import app.dialog.ResultDialog;
import app.dialog.UpdateReminderDialog;
import app.events.LinkActionEvent;
import app.firmware.FirmwareVersions;
import config.AppSettings;
import app.task.DownloadTask;

import com.dradeto.eracingbattery.navfragments.flash.Module_ESP32;
import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;
import com.dradeto.eracingbattery.navfragments.sysinfo.Fragment_SysInfo;
import com.dradeto.eracingbattery.navfragments.usersetting.Fragment_PersonalSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

public final class ClickListener
implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must have the type its kind expects, or the click throws ClassCastException.
        // Kinds outside 0 to 9 fall through and do nothing.
        switch (this.kind) {
            case 9: {
                ((ResultDialog)this.target).state = 3;
                ((ResultDialog)this.target).dismiss();
                return;
            }
            case 8: {
                ((UpdateReminderDialog)this.target).state = 2;
                ((UpdateReminderDialog)this.target).dismiss();
                return;
            }
            case 7: {
                ((IntoEcoDialog)this.target).dismiss();
                return;
            }
            case 6: {
                ((IntoBossDialog)this.target).state = 2;
                ((IntoBossDialog)this.target).dismiss();
                return;
            }
            case 5: {
                ((ExitConfirmDialog)this.target).dismiss();
                return;
            }
            case 4: {
                ((BmsResetDialog)this.target).state = 2;
                ((BmsResetDialog)this.target).dismiss();
                return;
            }
            case 3: {
                Fragment_PersonalSetting fragment = (Fragment_PersonalSetting)this.target;
                // A fragment with no activity drops the click instead of throwing.
                if (fragment.getActivity() == null) return;
                fragment.getActivity().onBackPressed();
                return;
            }
            case 2: {
                Fragment_SysInfo fragment = (Fragment_SysInfo)this.target;
                if (fragment.getActivity() == null) return;
                fragment.getActivity().onBackPressed();
                return;
            }
            case 1: {
                Fragment_LogView fragment = (Fragment_LogView)this.target;
                if (fragment.getActivity() == null) return;
                fragment.getActivity().onBackPressed();
                return;
            }
            case 0: {
                Module_ESP32 esp32 = (Module_ESP32)this.target;
                // flashRequested blocks repeat taps while a flash is queued; within this method it
                // is cleared only on the IOException path. Nothing starts until deviceInfo reports
                // ready.
                if (esp32.flashRequested || !esp32.device.deviceInfo.ready) return;
                esp32.flashRequested = true;
                // A sticky post, so a subscriber that registers later still receives
                // LinkActionEvent 7.
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new LinkActionEvent(7));
                InputStream inputStream = null;
                try {
                    // espVersion is -1 when loadVersionInfo found no ESP32 entry with a matching
                    // checksum. For example, 25 reads HEX/espFileName from the data dir, while -1
                    // or 22 falls back to the bundled asset.
                    int espVersion = FirmwareVersions.espVersion;
                    // downloaded firmware from version 23 on, otherwise the bundled image
                    inputStream = espVersion != -1 && 23 <= espVersion
                            ? Files.newInputStream(new File(AppSettings.dataDir, "HEX".concat("/").concat(FirmwareVersions.espFileName)).toPath())
                            : esp32.context.getAssets().open("BMS/BMS_ESP_Hex.dat");
                    if (inputStream == null) return;
                    // The buffer is sized from available(). The loop keeps reading until the
                    // buffer is full or read returns 0 or -1, and totalSize records the bytes
                    // actually read.
                    byte[] data = new byte[inputStream.available()];
                    int read = 0, count;
                    while (read < data.length && (count = inputStream.read(data, read, data.length - read)) > 0) read += count;
                    // The image goes into the task as a one-element list, with command 7 and esp32
                    // as the listener.
                    DownloadTask task = new DownloadTask();
                    task.payload = BleUartManager.instance.deviceInfo;
                    task.command = 7;
                    task.totalSize = read;
                    task.items = new ArrayList<>(Collections.singletonList(data));
                    task.listener = esp32;
                    BleUartManager.enqueueCommand(7, task);
                    inputStream.close();
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                    // Clearing the flag lets another tap retry after a failed read.
                    esp32.flashRequested = false;
                    if (inputStream == null) return;
                    try {
                        inputStream.close();
                    }
                    catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                }
                return;
            }
        }
    }

}
