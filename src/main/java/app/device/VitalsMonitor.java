/*
 * Tracks live device parameters while monitoring runs. The constructor builds two lists from
 * BmsParameters: sortedParams, whose code order sets both the codes sent with command 2 and the
 * byte order DispatchRunnable decodes, and allParams for display. onFinished switches monitoring
 * on or off from command replies. Each switch writes lastUpdateTime, which ends any running
 * UpdatePollTask before a new one may start. Listeners registered here are refreshed by that task.
 */
package app.device;

import android.util.Log;

import ixtavia.BmsParameters;
import ixtavia.VarInfo;

import concurrent.BackgroundExecutor;

import org.greenrobot.eventbus.EventBus;

import app.events.LinkActionEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map.Entry;

import app.task.DownloadTask;
import firmware.FlashModuleListener;

import updater.UpdateSeqHolder;

public final class VitalsMonitor implements FlashModuleListener {
    public static volatile long lastUpdateTime;
    public static final int[] channelIds = new int[]{5, 6, 7, 8, 9, 10};
    /**
     * The listener list is also locked by UpdatePollTask while it iterates, so adding or removing
     * can't change the list during a refresh pass.
     */
    public final ArrayList<UpdateSeqHolder> listeners = new ArrayList<>();
    public ArrayList<VarInfo> allParams;
    public ArrayList<VarInfo> sortedParams;
    public final VarInfo malfAParam;
    public final VarInfo malfBParam;
    public final VarInfo canErrorParam;
    public final VarInfo bossParam;
    public final VarInfo ecoParam;

    public VitalsMonitor() {
        BmsParameters parameters = BmsParameters.instance;
        ArrayList<VarInfo> all = new ArrayList<>();
        ArrayList<VarInfo> sorted = new ArrayList<>();
        Iterator<Entry<Integer, VarInfo>> iterator = parameters.params.entrySet().iterator();

        while (iterator.hasNext()) {
            Entry<Integer, VarInfo> entry = iterator.next();
            VarInfo info = entry.getValue();
            // An entry with a negative code stands for its parent, so the parent goes into
            // sortedParams once, however many children share it.
            if (info.code < 0) {
                if (!sorted.contains(info.parent)) {
                    sorted.add(info.parent);
                }
            } else if (!sorted.contains(info)) {
                sorted.add(info);
            }

            // pointB below 4 is always listed; pointB equal to 4 only when verbose is on.
            if (info.pointB < 4 || parameters.verbose && info.pointB == 4) {
                all.add(info);
            }
        }

        this.allParams = all;
        sorted.sort(new IndexComparator());
        this.sortedParams = sorted;
        // These five parameters are read by DispatchRunnable after each frame to update the
        // indicator flags in AppSettings.
        this.malfAParam = BmsParameters.instance.getParam(12);
        this.malfBParam = BmsParameters.instance.getParam(13);
        this.canErrorParam = BmsParameters.instance.getParam(-420);
        this.bossParam = BmsParameters.instance.getParam(-360);
        this.ecoParam = BmsParameters.instance.getParam(-361);
    }

    public final synchronized void addListener(UpdateSeqHolder listener) {
        synchronized (listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public final synchronized void removeListener(UpdateSeqHolder listener) {
        synchronized (listeners) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Only status 255 and status 253 are handled, and only for commands 2 and 3.
     */
    @Override
    public final void onFinished(DownloadTask response) {
        int ID = response.status;
        if (ID == 255) {
            ID = response.command;
            if (ID == 2) {
                BleUartManager.instance.deviceInfo.monitoring = true;
                EventBus.getDefault().post(new LinkActionEvent(8));
                // The time is written before the new poll task starts, so it captures the new
                // value while any older task sees a change and returns.
                lastUpdateTime = Calendar.getInstance().getTime().getTime();
                BackgroundExecutor.executor.execute(new UpdatePollTask(this));
            } else if (ID == 3) {
                // Command 3 enables monitoring only when totalSize is nonzero and code is 0;
                // otherwise monitoring is turned off and polling stops.
                if (response.totalSize == 0.0 || response.code != 0) {
                    BleUartManager.instance.deviceInfo.monitoring = false;
                    lastUpdateTime = Calendar.getInstance().getTime().getTime();
                } else {
                    BleUartManager.instance.deviceInfo.monitoring = true;
                    lastUpdateTime = Calendar.getInstance().getTime().getTime();
                    BackgroundExecutor.executor.execute(new UpdatePollTask(this));
                }

                if (response.code == 1) {
                    Log.e("Log", "0x01 : No Monitor ID");
                }
            }
        } else if (ID == 253) {
            ID = response.command;
            if (ID == 2) {
                BleUartManager.instance.deviceInfo.monitoring = false;
                lastUpdateTime = Calendar.getInstance().getTime().getTime();
            }
        }
    }

    public final void onProgress(String action, float progress) {
    }
}
