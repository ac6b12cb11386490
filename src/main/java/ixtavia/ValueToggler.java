/*
 * Swaps a VarInfo's unit text between two strings. With reverse set, matchValue becomes
 * replaceValue; without it, replaceValue becomes matchValue. Example: match "A", replace "B" and
 * reverse true turn "A" into "B"; any other text is left as it is.
 */
package ixtavia;

import java.util.function.Consumer;

public final class ValueToggler implements Consumer {
    public final String matchValue, replaceValue;
    public final boolean reverse;

    public ValueToggler(String matchValue, String replaceValue, boolean reverse) {
        this.matchValue = matchValue;
        this.reverse = reverse;
        this.replaceValue = replaceValue;
    }

    @Override
    public final void accept(Object item) {
        VarInfo varInfo = (VarInfo) item;

        if (varInfo.unitText.equals(this.matchValue) && this.reverse) {
            varInfo.unitText = this.replaceValue;
        } else if (varInfo.unitText.equals(this.replaceValue) && !this.reverse) {
            varInfo.unitText = this.matchValue;
        }
    }
}
