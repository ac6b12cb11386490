/*
 * A Predicate over VarInfo that keeps entries whose code equals VitalsMonitor.channelIds at the
 * index given at construction.
 */
package app.events;

import app.device.VitalsMonitor;
import ixtavia.VarInfo;

import java.util.function.Predicate;

public final class ValueEqualsFilter implements Predicate {
    private final int index;

    public ValueEqualsFilter(int[] channelIds, int index) {
        this.index = index;
    }

    @Override
    public final boolean test(Object o) {
        VarInfo v = (VarInfo)o;
        // The array is read on every test, so its current contents are used. An index out of range
        // throws on the first test.
        return v.code == VitalsMonitor.channelIds[index];
    }
}
