/*
 * A raw Predicate over VarInfo where types 0, 1 and 2 match codes 1, 4 and 0. Any other type falls
 * through to the check after the switch.
 */
package app.events;

import ixtavia.VarInfo;

import java.util.function.Predicate;

public final class StatusFilter implements Predicate {
    private final int type;

    public StatusFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object o) {
        switch (this.type) {
            case 0: {
                VarInfo v = (VarInfo)o;
                return v.code == 0x01;
            }
            case 1: {
                VarInfo v = (VarInfo)o;
                return v.code == 0x04;
            }
            case 2: {
                VarInfo v = (VarInfo)o;
                return v.code == 0x00;
            }
            default: {
                break;
            }
        }

        VarInfo v = (VarInfo)o;
        // All three conditions must hold. For example, a key containing "BMS_Malf" with code -2
        // and a non-null link passes, but code 0 fails.
        return v.key.contains("BMS_Malf") && v.code < 0 && v.link != null;
    }
}
