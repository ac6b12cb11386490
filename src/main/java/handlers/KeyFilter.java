package handlers;

import ixtavia.VarInfo;

import java.util.function.Predicate;

/**
 * Picks the parameter a record file belongs to: event files are named "<param>_<seconds>.<ext>",
 * and kind 0 matches the parameter whose code is that number.
 */
public final class KeyFilter implements Predicate<VarInfo> {
    public final String paramNum;
    public final int kind;

    public KeyFilter(String paramNum, int kind) {
        this.paramNum = paramNum;
        this.kind = kind;
    }

    @Override
    public final boolean test(VarInfo varInfo) {
        // Compared as text, so "12" matches code 12 only and a name that is no number matches none.
        return String.valueOf(varInfo.code).equals(paramNum);
    }
}
