/*
 * A raw Predicate chosen by type: 0 keeps VarInfo code 7, 1 keeps code 2, and any other type keeps
 * RecordItems named exactly "xCR.log". Elements must match the class each type casts to.
 */
package app.events;

import com.dradeto.eracingbattery.navfragments.datarecord.RecordListAdapter;

import ixtavia.VarInfo;

import java.util.function.Predicate;

public final class RecordFilter implements Predicate {
    private final int type;

    public RecordFilter(int type) {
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
                return v.code == 0x02;
            }
            default: {
                RecordListAdapter.RecordItem r = (RecordListAdapter.RecordItem)o;
                // This is a case-sensitive exact match that throws NullPointerException if
                // fileName is null.
                return r.fileName.equals("xCR.log");
            }
        }
    }
}
