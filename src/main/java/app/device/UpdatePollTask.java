/*
 * Refreshes the listeners of VitalsMonitor in ten slots, running until lastUpdateTime changes.
 * Slots 0, 10, …, 100 are each visited once per cycle of 11 ticks of at least 10 ms. A holder with
 * updateSeq 20 is therefore refreshed about every 110 ms or more. Holders with seq values off that
 * grid are never refreshed.
 */
package app.device;

import updater.UpdateSeqHolder;

public final class UpdatePollTask implements Runnable {
    public final VitalsMonitor monitor;

    public UpdatePollTask(VitalsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        VitalsMonitor monitor = this.monitor;
        long startTime = VitalsMonitor.lastUpdateTime;
        // every 10 ms notify the listeners of the current slot, cycling 0..100
        cycle:
        while (true) {
            int seq = 0;
            // A new value of lastUpdateTime, written when monitoring stops or restarts, ends this
            // task.
            while (startTime == VitalsMonitor.lastUpdateTime) {
                try {
                    Thread.sleep(10L);
                    synchronized (monitor.listeners) {
                        for (UpdateSeqHolder holder : monitor.listeners) {
                            if (holder.getUpdateSeq() == seq) {
                                holder.refresh();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After slot 100 the outer loop resets seq to 0 and checks the stop condition
                // again.
                if (seq >= 100) {
                    continue cycle;
                }
                seq += 10;
            }
            return;
        }
    }
}
