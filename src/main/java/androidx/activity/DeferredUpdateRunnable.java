package androidx.activity;

/** Runnables that the build merged into one class: each kind is one job on its owner. */
public final class DeferredUpdateRunnable implements Runnable {
    private final int kind;
    private final Object owner;

    public DeferredUpdateRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                // download finished: the progress line shows the whole file before decoding starts
                app.dialog.DownloadDialog dialog = (app.dialog.DownloadDialog) owner;
                new app.dialog.ProgressTextUpdater(dialog, dialog.fileSize, dialog.fileSize, dialog.name).run();
                break;
            }
            case 6: {
                // break mode: the battery waits for new BMS firmware, so the flash screen opens
                org.greenrobot.eventbus.EventBus.getDefault().post(new app.events.ScreenEvent(6));
                break;
            }
            case 7: {
                // BMS flash finished: full bar and the already-latest text; the device restarts
                com.dradeto.eracingbattery.navfragments.flash.Module_BMS bms =
                        (com.dradeto.eracingbattery.navfragments.flash.Module_BMS) owner;
                bms.binding.progressBar.setProgress(100);
                bms.binding.statusText.setTextColor(android.graphics.Color.parseColor("#e8e63e"));
                bms.binding.statusText.setText(com.dradeto.eracingbattery.R.string.FFS_AlreadyLastVer);
                bms.binding.button.setVisibility(android.view.View.INVISIBLE);
                break;
            }
            case 8: {
                // ESP32 flash failed: the reason, an empty bar, and the button free for another try
                com.dradeto.eracingbattery.navfragments.flash.Module_ESP32 esp32 =
                        (com.dradeto.eracingbattery.navfragments.flash.Module_ESP32) owner;
                esp32.binding.statusText.setTextColor(androidx.core.content.ContextCompat.getColor(esp32.getContext(),
                        com.dradeto.eracingbattery.R.color.material_deep_orange_A400));
                esp32.binding.statusText.setText(com.dradeto.eracingbattery.R.string.FFS_TryLater);
                ((android.widget.ProgressBar) esp32.binding.progressBar).setProgress(0);
                esp32.flashRequested = false;
                break;
            }
            case 9: {
                // connected: the fault rows show the new battery's values
                com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode malf =
                        (com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode) owner;
                if (malf.adapter == null) break;
                malf.adapter.notifyDataSetChanged();
                malf.updateEmptyState();
                break;
            }
            case 5: {
                // MainActivity, 2 s after start: the in-app update check. A flexible update offered
                // by the store is started through the activity's launcher; StateUpdateListener
                // completes it once it is downloaded.
                com.dradeto.eracingbattery.MainActivity activity = (com.dradeto.eracingbattery.MainActivity) owner;
                com.google.android.play.core.appupdate.AppUpdateManager manager =
                        com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(activity);
                activity.appUpdateManager = manager;
                manager.registerListener(new com.dradeto.eracingbattery.StateUpdateListener(activity));
                manager.getAppUpdateInfo().addOnSuccessListener(info -> {
                    if (info.updateAvailability() == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
                            && info.isUpdateTypeAllowed(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE)) {
                        manager.startUpdateFlowForResult(info, activity.inAppUpdateLauncher,
                                com.google.android.play.core.appupdate.AppUpdateOptions
                                        .newBuilder(com.google.android.play.core.install.model.AppUpdateType.FLEXIBLE).build());
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
