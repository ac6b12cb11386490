/*
 * When run, posts a ModeEvent on the default EventBus. The event carries the connected device's
 * BMS version and 0 as its second argument, and ModeEvent subscribers receive it.
 */
package app.callbacks;

import app.events.ModeEvent;

import com.dradeto.eracingbattery.navfragments.flash.Module_BMS;

public final class BmsRefreshRunnable
implements Runnable {
    public final Module_BMS bms;

    public BmsRefreshRunnable(Module_BMS bms) {
        this.bms = bms;
    }

    @Override
    public final void run() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ModeEvent(this.bms.device.deviceInfo.bmsVersion, 0));
    }
}
