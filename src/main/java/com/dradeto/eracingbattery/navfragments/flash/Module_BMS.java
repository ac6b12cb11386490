/*
 * Builds the battery-BMS row of the flash screen as a custom view. The constructor inflates its
 * layout and checks each required child. It then compares the BMS version reported by
 * BleUartManager.instance with the newest known version, and uses the result to fill the version
 * texts and set up the flash button. An older device gets a status text and, unless old ESP32
 * firmware blocks it, a click listener on the button; a device that is equal or newer gets the
 * button hidden. Afterwards the view posts UI work to its root on FlashModuleListener callbacks,
 * and recolours the button on LinkActionEvent bus events.
 */
package com.dradeto.eracingbattery.navfragments.flash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.DeferredUpdateRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import app.binding.main.ProgressBinding;
import app.callbacks.BmsProgressRunnable;
import app.callbacks.BmsRefreshRunnable;
import app.device.BleUartManager;
import app.dispatch.PostRunnable;
import app.events.LinkActionEvent;
import app.task.DownloadTask;
import firmware.FlashModuleListener;
import app.menu.MenuClickListener;
import store.FirmwareImage;
import app.ui.util.AppUtils;
import app.firmware.FirmwareVersions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Module_BMS extends ConstraintLayout implements FlashModuleListener
{    //UI
    public final ProgressBinding binding;
    /**
     * Set by the first LinkActionEvent with action 7 and never cleared in this class, so only that
     * first event recolours the button.
     */
    public boolean flashRequested = false;
    public ConstraintLayout rootLayout;
    /**
     * Shared manager whose deviceInfo supplies every version and state check below; it is set to
     * null on detach.
     */
    public BleUartManager device;
    public FirmwareImage versionStore;
    public Context context;

    public Module_BMS(final Context parentContext, final AttributeSet attrs)
    {
        super(parentContext, attrs);
        context = parentContext;

        int id;
        // The layout is inflated without attaching and then added by hand, so its root becomes
        // this view's child and can be cast to ConstraintLayout below.
        final View view = LayoutInflater.from(parentContext).inflate(R.layout.module_bms, this, false);
        addView(view);
        // As in the fragment, id tracks the lookup in progress, so the exception at the end names
        // the first missing view.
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
                            binding = new ProgressBinding(rootView, flashBtn, currentVersion, flashProgress, lastVersion);
                            rootLayout = rootView;
                            device = BleUartManager.instance;
                            //resolve firmware versions
                            final int battBmsRemote = FirmwareVersions.bmsVersion;
                            final int battBmsCanUpdate = 60;
                            // The newest version is never below 73. A remote value of 70 gives 73,
                            // and a remote value of 80 gives 80.
                            final int battBmsLatest = Math.max(battBmsRemote, 73);
                            lastVersion.setText(String.format(getContext().
                                    getString(R.string.FFS_LastVer), String.valueOf(battBmsLatest)));
                            String curVerText = getContext().getString(R.string.FFS_CurVer);
                            // lowest battBMS version that can be flashed
                            final int updateVersion = device.deviceInfo.breakMode ? 2 : battBmsCanUpdate;
                            // old ESP32 firmware together with old battBMS firmware blocks the battBMS flash
                            final boolean espBlocksBmsFlash = (device.deviceInfo.esp32Version <= 17)
                                    && (device.deviceInfo.bmsVersion < 67);

                            // Three cases follow: older than the newest version, newer than it,
                            // and exactly equal to it.
                            if(device.deviceInfo.bmsVersion < battBmsLatest) {
                                String verUpdateReason = "";
                                int statusId = R.string.FFS_CanNotUpdate;
                                if(device.deviceInfo.bmsVersion >= updateVersion) {
                                    statusId = R.string.FFS_CanUpdate;
                                }
                                verUpdateReason = getContext().getString(statusId);
                                String versionText;
                                // Version 0 shows as "---" with no status text, even when the
                                // check above found it flashable.
                                if(device.deviceInfo.bmsVersion == 0) {
                                    versionText = "---";
                                    verUpdateReason = "";
                                } else {
                                    versionText = String.valueOf(device.deviceInfo.bmsVersion);
                                }
                                // Break mode replaces the whole version line with its own text in
                                // yellow, so the status worked out above is not shown.
                                if(device.deviceInfo.breakMode) {
                                    currentVersion.setText(R.string.DBS_BREAKMODE);
                                    currentVersion.setTextColor(ContextCompat.getColor(getContext(), R.color.material_yellow_A700));
                                } else {
                                    currentVersion.setText(String.format(curVerText, versionText, verUpdateReason));
                                }
                                final String BTN_CONNECT_BLUE = "BF1F60A6";
                                final String BTN_CONNECT_GRAY = "60808080";
                                // Break mode overrides the block. A blocked row gets a gray button
                                // and no click listener in this class. Otherwise the button gets
                                // the listener and is blue when the device is connected or in
                                // break mode, and gray when it is not.
                                if(!espBlocksBmsFlash || device.deviceInfo.breakMode)
                                {
                                    // Color.parseColor accepts hex colours only with a leading
                                    // "#", so it is added here.
                                    flashBtn.setBackgroundColor(Color.parseColor("#" + (device.deviceInfo.connected || device.deviceInfo.breakMode ? BTN_CONNECT_BLUE : BTN_CONNECT_GRAY)));
                                    flashBtn.setOnClickListener(new MenuClickListener(1, this));
                                } else {
                                    flashBtn.setBackgroundColor(Color.parseColor("#" + BTN_CONNECT_GRAY));
                                }
                            } else if(device.deviceInfo.bmsVersion > battBmsLatest) {
                                // A device newer than the newest known version shows its number
                                // with an empty status and has no flash button.
                                curVerText = String.valueOf(device.deviceInfo.bmsVersion);
                                currentVersion.setText(String.format(getContext().getString(R.string.FFS_CurVer), curVerText, ""));
                                flashBtn.setVisibility(View.INVISIBLE);
                            } else {
                                // An equal version gets the already-latest text in yellow, and the
                                // button is hidden.
                                currentVersion.setTextColor(Color.parseColor("#e8e63e"));
                                currentVersion.setText(getContext().getString(R.string.FFS_AlreadyLastVer));
                                flashBtn.setVisibility(View.INVISIBLE);
                            }
                            // Queues a BmsRefreshRunnable on the root, to run 200 ms after
                            // construction.
                            rootLayout.postDelayed(new BmsRefreshRunnable(this), 200);
                            // Registered once in the constructor; onDetachedFromWindow removes the
                            // registration.
                            EventBus.getDefault().register(this);
                            return;
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



    @Override
    public void onFinished(final DownloadTask task)
    {
        // Status 255 posts one runnable and then disconnects the device, and 253 posts a different
        // one. Any other status is ignored.
        if(task.status == 255) {
            binding.root.post(new DeferredUpdateRunnable(7, this));
            device.disconnectDevice();
        }
        else if(task.status == 253) {
            binding.root.post(new PostRunnable(4, this));
        }
    }

    @Override
    public void onProgress(final String action, final float percent)
    {
        // Each update is posted with its action and percentage to the root's message queue, so
        // BmsProgressRunnable runs on the UI thread after this call returns.
        binding.root.post(new BmsProgressRunnable(this, action, percent));
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // binding is final and stays; only the layout, device and context references are dropped.
        rootLayout = null;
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
                binding.button.setBackgroundColor(Color.parseColor(color));
                break;
            }
            // Action 7 applies gray, but only the first time, because of flashRequested.
            case 7:
                if(!flashRequested) {
                    flashRequested = true;
                    binding.button.setBackgroundColor(Color.parseColor(color));
                }
                break;
        }
    }
}
