/*
 * Main screen of the app. The constructor registers two result launchers. onCreate builds
 * ChartState, sets the content view, applies the saved locale, gives the permission launcher to
 * BleUartManager, rebinds NavigationHandler, registers on EventBus and requests Bluetooth or
 * location permissions. When every permission is granted, onRequestPermissionsResult starts BLE
 * scanning. Otherwise it opens the app settings or asks again. The EventBus handlers show the
 * result, update-reminder and menu dialogs, each kept in a field so only one opens. Screen-on is
 * kept while the activity is resumed.
 */
package com.dradeto.eracingbattery;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.internal.measurement.UartRequests;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.device.BleUartManager;
import app.dialog.MenuSheetDialog;
import app.dialog.ResultDialog;
import app.dialog.UpdateReminderDialog;
import app.nav.NavigationHandler;
import app.ui.SnackbarMessageObserver;

import ble.DiscoveredDevice;

import chart.ChartState;

import config.AppSettings;

import com.google.android.play.core.appupdate.AppUpdateManager;

import app.events.LinkActionEvent;
import app.events.ModeEvent;

import app.firmware.FirmwareVersions;

import listeners.MenuDialogDismissListener;
import listeners.ResultDialogDismissListener;
import listeners.UpdateDialogDismissListener;

import locale.LocaleUtil;

import app.task.DeviceInfo;

import util.ChecksumUtil;
import util.PrefsProvider;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {
    public static final int initialState = 0;

    /**
     * Requested on Android 12 (API 31) and up. The two Bluetooth permissions exist only from that
     * level, so older systems get locationPermissions.
     */
    public final String[] bluetoothPermissions = {
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Given to BleUartManager in onCreate. An OK result makes PermissionResultListener start
     * scanning.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher;
    public final ActivityResultLauncher<IntentSenderRequest> inAppUpdateLauncher;
    /**
     * Not set in this class. StateUpdateListener completes the update through it and then sets it
     * to null.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Non-null while an update reminder is held. It stops a second reminder from opening on a
     * later mode 8 event.
     */
    public UpdateReminderDialog lowVersionDialog;
    /**
     * Non-null while a result dialog is held. It stops a second one from opening on a later action
     * 6 event.
     */
    public ResultDialog resultDialog;
    public MenuSheetDialog menuSheetDialog;
    public Handler uiHandler;

    /**
     * Both launchers are registered here because registerForActivityResult must be called before
     * the activity is started.
     */
    public MainActivity() {

        ActivityResultContracts.StartIntentSenderForResult updateCheckContract =
                new ActivityResultContracts.StartIntentSenderForResult();
        InAppUpdateResultListener updateResultListener = new InAppUpdateResultListener();

        this.inAppUpdateLauncher = registerForActivityResult(updateCheckContract, updateResultListener);

        ActivityResultContracts.StartActivityForResult permissionRequestContract =
                new ActivityResultContracts.StartActivityForResult();
        PermissionResultListener permissionResultListener = new PermissionResultListener();

        this.permissionLauncher = registerForActivityResult(permissionRequestContract, permissionResultListener);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaced on every creation, so it holds the newest activity.
        ChartState.instance = new ChartState(this);

        // Inflated with no parent and attached by setContentView below. The cast there needs a
        // ConstraintLayout root.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        setContentView((ConstraintLayout) rootView);

        // Set the Language
        if (AppSettings.locale != null) {
            LocaleUtil.applyLocale(this, AppSettings.locale);
        }

        // BleUartManager.instance is created in RacingBattApplication.onCreate, which runs before
        // any activity.
        BleUartManager.instance.enableBtLauncher = this.permissionLauncher;

        // Each MainActivity gets a handler bound to itself; the one of an earlier activity stops
        // listening.
        if (EventBus.getDefault().isRegistered(NavigationHandler.instance))
            EventBus.getDefault().unregister(NavigationHandler.instance);
        NavigationHandler.instance = new NavigationHandler(this);

        // Paired with the unregister in onDestroy. Registering the same object twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12(31) or above
            // Request code 0x107 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, bluetoothPermissions, 0x107);
        } else { // less than android 12
            ActivityCompat.requestPermissions(this, locationPermissions, 0x107);
        }

        // The no-argument Handler binds to the main thread's looper here, because onCreate runs on
        // that thread.
        this.uiHandler = new Handler();

        View rootLayout = findViewById(R.id.main_root_layout);

        RacingBattApplication app = (RacingBattApplication) getApplication();

        // Tied to this activity's lifecycle. It shows each string id posted to liveStatus, such as
        // the one posted on mode 4.
        app.statusHolder.liveStatus.observe(this, new SnackbarMessageObserver(this, rootLayout));

        // Called only for its side effect of creating the analytics instance.
        FirebaseAnalytics.getInstance(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(LinkActionEvent event) {

        switch (event.action) {
            // Only one result dialog is built and shown while the field is set.
            case 6: {
                if (this.resultDialog == null) {
                    this.resultDialog = new ResultDialog(this);
                    this.resultDialog.setOnDismissListener(new ResultDialogDismissListener(this));
                    this.resultDialog.show();
                }
                break;
            }
            case 8: {
                // Stays null until a device has reported its info. Both branches below check for
                // null.
                DeviceInfo info = BleUartManager.instance.deviceInfo;

                // For ESP32 version 22 or lower, a stored per-device count decides whether to
                // request a format. That path returns and skips the version check below.
                if (info != null && info.esp32Version <= 22) {
                    try {
                        // Each device has its own count under info.prefsKey(). Example: count 2
                        // sets formatRequested, sends the format request, resets the count to 0
                        // and returns. Counts 0 and 1 go on to the version check. Any exception is
                        // swallowed, so the version check still runs.
                        SharedPreferences prefs = PrefsProvider.getPrefs("Esp32FormatSpiffs");
                        int formatCount = prefs.getInt(info.prefsKey(), 0);
                        if (formatCount >= 2) {
                            // Request a format once the count has reached 2
                            AppSettings.formatRequested = true;
                            BleUartManager.sendBytes(ChecksumUtil.buildPayload(UartRequests.FORMAT_FILE_SYSTEM));
                            // Reset the format count
                            prefs.edit().putInt(info.prefsKey(), 0).commit();
                            return;
                        }
                    } catch (Exception e) {
                    }
                }

                // Check firmware version required
                int requiredBmsVersion = Math.max(FirmwareVersions.bmsVersion, 73);
                // Required versions never drop below 73 and 23. If espVersion is 20, 23 is still
                // required.
                int requiredEspVersion = Math.max(FirmwareVersions.espVersion, 23);
                // Read again from the manager, so the check below uses its current value.
                info = BleUartManager.instance.deviceInfo;

                // Example: bmsVersion 72 against a required 73 shows the reminder. No second
                // reminder opens while lowVersionDialog is set.
                if (info != null && (info.bmsVersion < requiredBmsVersion || info.esp32Version < requiredEspVersion)
                        && this.lowVersionDialog == null) {
                    this.lowVersionDialog = new UpdateReminderDialog(this);

                    this.lowVersionDialog.setOnDismissListener(new UpdateDialogDismissListener(this));

                    this.lowVersionDialog.show();
                }
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_SysAction_Receive(ModeEvent event) {
        switch (event.mode) {
            case 1: {
                // The menu dialog is built when none is held (its dismiss listener drops it) and
                // shown on each mode 1 event.
                if (this.menuSheetDialog == null) {
                    this.menuSheetDialog = new MenuSheetDialog(this);
                    this.menuSheetDialog.setOnDismissListener(new MenuDialogDismissListener(this));
                }
                this.menuSheetDialog.show();
            }
            break;
            case 4: {
                DiscoveredDevice.matchCount = 255;
                BleUartManager.disconnectDevice();

                // The posted id reaches the SnackbarMessageObserver registered in onCreate.
                RacingBattApplication app = (RacingBattApplication) getApplication();

                // Delivered on the main thread; when posted again before that, only the newest id
                // is delivered.
                app.statusHolder.liveStatus.postValue(R.string.App_SpiffsFormat);

            }
            break;
        }

    }

    @Override
    public void onDestroy() {
        // A destroyed activity and its handler receive no more events.
        EventBus.getDefault().unregister(this);
        // Only the handler bound to this activity is unregistered. A handler created by a newer
        // MainActivity keeps listening.
        if (NavigationHandler.instance.activity == this)
            EventBus.getDefault().unregister(NavigationHandler.instance);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the flag that onResume adds, so the screen stays on only while the activity is
        // resumed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A new 10-second timer starts on each creation and holds keepScreenOn true until it
        // finishes.
        new KeepScreenTimer().start();
        // Runs the deferred runnable on the main thread 2,000 ms after creation.
        this.uiHandler.postDelayed(new androidx.activity.DeferredUpdateRunnable(5, this), 2000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the request is coming from our bluetooth permissions
        if (requestCode != 0x107 || grantResults.length == 0)
            return;

        // Boxing lets indexOf look for the Integer PERMISSION_DENIED. Example: grants 0, -1, 0, 0
        // give index 1, which is BLUETOOTH_SCAN on API 31 and up.
        List results = Arrays.stream(grantResults).boxed().collect(Collectors.toList());
        // Only the first denied permission decides what happens next.
        int rejectedIdx = results.indexOf(PackageManager.PERMISSION_DENIED);


        // If no permissions have been rejected then continue with the scan logic
        if (rejectedIdx == -1) {
            BleUartManager.instance.startScanning();
        } else {
            String rejectedPermission = permissions[rejectedIdx];

            // False when the user has chosen not to be asked again, so the app settings page
            // opens. True means the same set is requested again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, rejectedPermission)) {
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null));
                // Needed so the settings screen opens in its own task.
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(settingsIntent);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12(31) or above
                    ActivityCompat.requestPermissions(this, bluetoothPermissions, 0x107);
                } else { // less than android 12
                    ActivityCompat.requestPermissions(this, locationPermissions, 0x107);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
