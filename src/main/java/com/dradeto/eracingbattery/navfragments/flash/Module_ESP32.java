/*
 * Builds the ESP32 row of the flash screen. The constructor inflates its layout and checks each
 * required child view. It then compares the ESP32 version reported by BleUartManager.instance with
 * the newest known version, and uses the result to fill the version texts and set up the flash
 * button. An older device gets a click listener and a colour that follows its connection state,
 * while an equal or newer one has its button hidden. On devices at ESP32 version 22 or lower,
 * download results update a per-device counter in shared preferences. LinkActionEvent bus events
 * recolour the button, but only while the view is attached.
 */
package com.dradeto.eracingbattery.navfragments.flash;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.DeferredUpdateRunnable;
import androidx.appcompat.widget.DeferredStepRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import app.binding.main.ProgressPanelBinding;
import app.callbacks.ClickListener;
import app.callbacks.Esp32ProgressRunnable;
import app.device.BleUartManager;
import app.events.LinkActionEvent;
import app.task.DownloadTask;
import firmware.FlashModuleListener;
import config.AppSettings;
import app.ui.util.AppUtils;
import app.firmware.FirmwareVersions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.PrefsProvider;

public class Module_ESP32 extends ConstraintLayout implements FlashModuleListener
{
    public final ProgressPanelBinding binding;
    /**
     * Set by the first LinkActionEvent with action 7 and never cleared in this class, so only that
     * event recolours the button.
     */
    public boolean flashRequested = false;
    public BleUartManager device;
    public Context context;

    public Module_ESP32(final Context parentContext, final AttributeSet attrs)
    {
        super(parentContext, attrs);
        context = parentContext;

        // The layout is inflated without attaching and added by hand, which makes its root this
        // view's child so it can be cast below.
        final View view = LayoutInflater.from(parentContext).inflate(R.layout.module_esp32, this, false);
        addView(view);
        int id;
        // id tracks the lookup in progress, so the exception at the end names the first missing
        // view.
        id = R.id.but_flash;
        final Button flashBtn = (Button) AppUtils.findDescendantView(view, R.id.but_flash);
        if(flashBtn != null) {
            id = R.id.cur_ver_txv;
            final Roboto_TextView currentVersion = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.cur_ver_txv);
            if(currentVersion != null) {
                id = R.id.flash_progressbar;
                final ProgressBar flashProgress = (ProgressBar) AppUtils.findDescendantView(view, R.id.flash_progressbar);
                if(flashProgress != null) {
                    id = R.id.last_ver_txv;
                    final Roboto_TextView lastVersion = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.last_ver_txv);
                    if(lastVersion != null) {
                        id = R.id.module_item_txv;
                        final Roboto_TextView moduleItemText = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.module_item_txv);
                        if(moduleItemText != null) {
                            final ConstraintLayout rootView = (ConstraintLayout) view;
                            binding = new ProgressPanelBinding(rootView, flashBtn, currentVersion, flashProgress, lastVersion);
                                device = BleUartManager.instance;
                                //resolve firmware versions
                                final int espRemote = FirmwareVersions.espVersion;
                                // The newest version is never below 23. A remote value of 20 gives
                                // 23, and a remote value of 25 gives 25.
                                final int espLatest = Math.max(espRemote, 23);
                                lastVersion.setText(String.format(getContext().
                                        getString(R.string.FFS_LastVer), String.valueOf(espLatest)));
                                String curVerText = getContext().getString(R.string.FFS_CurVer);
                                String verUpdateReason = "";
                                // For example, a device on version 18, against a newest version of
                                // 23, shows 18 with the can-update text. Version 0 shows "---"
                                // with no status.
                                if(device.deviceInfo.esp32Version < espLatest) {
                                    if(device.deviceInfo.esp32Version != 0) {
                                        verUpdateReason = getContext().getString(R.string.FFS_CanUpdate);
                                    }
                                    String versionText;
                                    if(device.deviceInfo.esp32Version == 0) {
                                        versionText = "---";
                                    }
                                    else {
                                        versionText = String.valueOf(device.deviceInfo.esp32Version);
                                    }
                                    // The try-later flag hides the button and replaces the status
                                    // text, but the listener and colour below are still set.
                                    if(AppSettings.tryLater) {
                                        flashBtn.setVisibility(View.INVISIBLE);
                                        verUpdateReason = getContext().getString(R.string.FFS_TryLater);
                                    }


                                currentVersion.setText(String.format(curVerText, versionText, verUpdateReason));
                                // Unlike the BMS row, this row has no break-mode or blocking
                                // check, so every older device gets the listener.
                                flashBtn.setOnClickListener(new ClickListener(0, this));

                                String color = "60808080";
                                // The button is blue when the device is connected and gray
                                // otherwise; later LinkActionEvents can change it.
                                if(device.deviceInfo.connected) {
                                    color = "BF1F60A6";
                                }
                                flashBtn.setBackgroundColor(Color.parseColor("#" + color));

                            } else if(device.deviceInfo.esp32Version > espLatest) {
                                // A device newer than the newest known version shows its number
                                // with an empty status and has no button.
                                curVerText = String.valueOf(device.deviceInfo.esp32Version);
                                currentVersion.setText(String.format(getContext().getString(R.string.FFS_CurVer), curVerText, ""));
                                flashBtn.setVisibility(View.INVISIBLE);
                            } else {
                                // An equal version gets the already-latest text in yellow, and the
                                // button is hidden.
                                currentVersion.setTextColor(Color.parseColor("#e8e63e"));
                                currentVersion.setText(getContext().getString(R.string.FFS_AlreadyLastVer));
                                flashBtn.setVisibility(View.INVISIBLE);
                            }

                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; the message carries that view's resource
        // name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onFinished(final DownloadTask task)
    {
        // Status 255 posts a DeferredStepRunnable, resets the counter and then disconnects. Status
        // 253 posts a DeferredUpdateRunnable and increments the counter. Any other status changes
        // nothing.
        if(task.status == 255) {
            binding.root.post(new DeferredStepRunnable(8, this));
            // Counter work is skipped when device or its deviceInfo is null.
            if(device != null && device.deviceInfo != null)
            {
                // ESP32 firmware up to version 22: reset the per-device counter
                if(device.deviceInfo.esp32Version <= 22 )
                {
                    // The counter sits in the preferences named "Esp32FormatSpiffs", keyed by the
                    // device's prefsKey(). commit writes synchronously, so the reset is stored
                    // before disconnectDevice runs.
                    SharedPreferences formatCountPrefs = PrefsProvider.get("Esp32FormatSpiffs");
                    formatCountPrefs.edit().putInt(device.deviceInfo.prefsKey(), 0).commit();
                }
            }
            device.disconnectDevice();
        }
        else if(task.status == 253) {
            binding.root.post(new DeferredUpdateRunnable(8, this));
            if(device != null && device.deviceInfo != null)
            {
                // ESP32 firmware up to version 22: increment the per-device counter
                if(device.deviceInfo.esp32Version <= 22) {
                    SharedPreferences formatCountPrefs = PrefsProvider.get("Esp32FormatSpiffs");
                    // A missing entry reads as 0, so the first 253 result stores 1. A stored 2
                    // becomes 3, and a later 255 puts it back to 0.
                    int formatCount = formatCountPrefs.getInt(device.deviceInfo.prefsKey(), 0);
                    formatCount++;
                    formatCountPrefs.edit().putInt(device.deviceInfo.prefsKey(), formatCount).commit();
                }
            }
        }
    }

    @Override
    public void onProgress(final String action, final float percent)
    {
        // Each update is posted with its action and percentage to the root's message queue, so
        // Esp32ProgressRunnable runs on the UI thread.
        binding.root.post(new Esp32ProgressRunnable(this, action, percent));
    }


    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // The registration is made on attach rather than in the constructor, so each attach pairs
        // with the unregister on detach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops the bus registration made on attach, then releases the device and context
        // references.
        EventBus.getDefault().unregister(this);
        device = null;
        context = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_LinkAction_Receive(final LinkActionEvent evt)
    {
        // Gray is the default. Action 4 sets blue and falls through into case 5, which applies the
        // current colour, so 4 gives blue and 5 gives gray.
        String color = "#60808080";
        switch (evt.action)
        {
            case 4:
                color = "#BF1F60A6";
            case 5: {
                binding.actionButton.setBackgroundColor(Color.parseColor(color));
                break;
            }
            // Action 7 applies gray, but only the first time, because of flashRequested.
            case 7:
                if(!flashRequested) {
                    flashRequested = true;
                    binding.actionButton.setBackgroundColor(Color.parseColor(color));
                }
                break;
        }
    }
}
