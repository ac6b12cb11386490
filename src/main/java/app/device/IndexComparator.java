/*
 * Orders parameters by ascending code, which sets the order of VitalsMonitor's sortedParams.
 */
package app.device;

import ixtavia.VarInfo;

import java.util.Comparator;

public final class IndexComparator implements Comparator<VarInfo> {
    @Override
    public final int compare(VarInfo param1, VarInfo param2) {
        return Integer.compare(param1.code, param2.code);
    }
}
