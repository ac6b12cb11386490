/*
 * A raw Predicate whose test depends on type: 0 matches VarInfo code 7, 1 matches code 3, and any
 * other type checks that a MalfCodeItem's secondaryRecord value is nonzero. Elements of the wrong
 * class throw ClassCastException.
 */
package app.events;

import com.dradeto.eracingbattery.navfragments.malfcode.MalfCodeAdapter;

import ixtavia.VarInfo;

import java.util.function.Predicate;

public final class MalfFilter implements Predicate {
    private final int type;

    public MalfFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.type) {
            case 0: {
                VarInfo v = (VarInfo)o;
                return v.code == 0x07;
            }
            case 1: {
                VarInfo v = (VarInfo)o;
                return v.code == 0x03;
            }
            default: {
                MalfCodeAdapter.MalfCodeItem o2 = (MalfCodeAdapter.MalfCodeItem)o;
                // Compared with 0.0, so any nonzero value passes, negative ones included.
                return o2.secondaryRecord.value != 0.0;
            }
        }
    }
}
