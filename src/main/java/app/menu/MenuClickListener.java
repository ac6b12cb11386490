/*
 * Handles clicks for several screens and dialogs in one listener. kind chooses the action and
 * target is the object it acts on, so a mismatched pair fails with ClassCastException only when
 * the click happens. Back buttons call the host activity's onBackPressed. The exit button
 * dismisses its dialog and then finishes the activity. The flash and download buttons each build a
 * DownloadTask and queue it on BleUartManager under the matching command. The format button sends
 * the format packet, and menu items post a ScreenEvent chosen from the view's tag.
 */
package app.menu;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.device.BleUartManager;
import app.dialog.DownloadDialog;
import app.dialog.ExitConfirmDialog;
import app.dialog.FormatAlertDialog;
import app.dialog.MenuViewModel;
import app.events.LinkActionEvent;
import app.events.ScreenEvent;
import app.firmware.FirmwareVersions;
import config.AppSettings;
import app.task.DownloadTask;

import com.dradeto.eracingbattery.navfragments.datarecord.Fragment_DataRecord;
import com.dradeto.eracingbattery.navfragments.flash.Module_BMS;
import com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode;
import com.google.android.gms.internal.measurement.UartRequests;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import store.FirmwareImage;
import util.ChecksumUtil;

/**
 * kind picks the action, and target must be the class that case casts to: 0 data record back,
 * 1 BMS flash start, 2 malfunction code back, 3 exit the app, 4 start a record download, 5 format
 * confirm, 6 menu item by its tag.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MenuClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FragmentActivity activity = ((Fragment_DataRecord) this.target).getActivity();
                // A fragment that is no longer attached has no activity, so the click is ignored.
                if (activity == null) return;
                activity.onBackPressed();
                return;
            }
            case 1: {
                Module_BMS bms = (Module_BMS) this.target;
                // The click is ignored while a flash is already under way or before the device
                // info is ready. flashRequested keeps a second press from starting another flash.
                if (bms.flashRequested || !bms.device.deviceInfo.ready) return;
                bms.flashRequested = true;
                // Posted as sticky, so a subscriber that registers later still receives action 7.
                EventBus.getDefault().postSticky(new LinkActionEvent(7));
                // the downloaded BMS image; FirmwareUpdater keeps the images in HEX
                File image = new File(AppSettings.dataDir, "HEX".concat("/").concat(String.valueOf(FirmwareVersions.bmsFileName)));
                // String.valueOf turns a missing file name into the text null, so the open fails
                // with an IOException that is caught below.
                try (InputStream inputStream = Files.newInputStream(image.toPath())) {
                    // available() is taken as the whole file size. The count that read actually
                    // returns becomes the task's total size.
                    byte[] data = new byte[inputStream.available()];
                    int read = inputStream.read(data);
                    bms.versionStore = new FirmwareImage(data);
                    DownloadTask task = new DownloadTask();
                    // Command 8 is set both on the task and in the enqueue call, and the BMS
                    // module is the task's listener.
                    task.command = 8;
                    task.totalSize = read;
                    task.payload = bms.versionStore;
                    task.listener = bms;
                    BleUartManager.enqueueCommand(8, task);
                } catch (IOException exception) {
                    exception.printStackTrace();
                    // Clearing the flag lets the user press start again after a failed read.
                    bms.flashRequested = false;
                }
                return;
            }
            case 2: {
                FragmentActivity activity = ((Fragment_MalfCode) this.target).getActivity();
                if (activity == null) return;
                activity.onBackPressed();
                return;
            }
            case 3: {
                ExitConfirmDialog dialog = (ExitConfirmDialog) this.target;
                FragmentActivity activity = dialog.getActivity();
                // The activity is fetched before dismiss and finished only if the dialog still had
                // one.
                dialog.dismiss();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 4: {
                DownloadDialog dialog = (DownloadDialog) this.target;
                // The record is written to the cache under its device name, then decoded by
                // ActionRunnable 5 once the task reports status 255.
                dialog.file = new File(dialog.getContext().getCacheDir(), dialog.fileName);
                DownloadTask task = new DownloadTask();
                task.command = 5;
                task.fileName = dialog.fileName;
                task.totalSize = dialog.fileSize;
                task.payload = dialog.file;
                task.listener = dialog;
                dialog.task = task;
                // Hiding the confirm button keeps a second download from being queued for the same
                // dialog while this one runs.
                dialog.binding.confirmButton.setVisibility(View.INVISIBLE);
                BleUartManager.enqueueCommand(5, task);
                return;
            }
            case 5: {
                FormatAlertDialog dialog = (FormatAlertDialog) this.target;
                // state 3 records a confirm and is set before dismiss runs.
                dialog.state = 3;
                // the same format request MainActivity sends
                AppSettings.formatRequested = true;
                // The format flag is set before the packet goes out, so it is already true when
                // the device answers.
                BleUartManager.sendBytes(ChecksumUtil.buildPacket(UartRequests.FORMAT_FILE_SYSTEM));
                dialog.dismiss();
                return;
            }
            case 6: {
                MenuViewModel viewModel = (MenuViewModel) this.target;
                Object tag = view.getTag();
                // An unknown or missing tag leaves screen at 0, and that value is still posted.
                // For example, tag RECORD posts ScreenEvent(5).
                int screen = 0;
                if ("CONNECT".equals(tag)) {
                    screen = 1;
                } else if ("SETTING".equals(tag)) {
                    screen = 2;
                } else if ("MALFCODE".equals(tag)) {
                    screen = 3;
                } else if ("PERSONAL".equals(tag)) {
                    screen = 4;
                } else if ("RECORD".equals(tag)) {
                    screen = 5;
                } else if ("FLASH".equals(tag)) {
                    screen = 6;
                } else if ("MANUAL".equals(tag)) {
                    screen = 7;
                }
                EventBus.getDefault().post(new ScreenEvent(screen));
                // The menu dialog closes only after the event has been posted.
                viewModel.dialog.dismiss();
                return;
            }
        }
    }
}
