/*
 * Holds the gravity, text alignment and padding applied to each tick label, all fixed by the only
 * constructor: centered gravity, normal alignment, 5 of padding at start and end, and none at top
 * and bottom. All fields are final, and equals and hashCode compare every field, so any two
 * instances are equal and share one hash.
 */
package app.chart;

import android.text.Layout;
import android.view.Gravity;

import java.util.Objects;

public final class LabelStyle {
    public final Layout.Alignment alignment;
    public final int gravity;
    public final int paddingBottom;
    public final int paddingEnd;
    public final int paddingStart;
    public final int paddingTop;

    public LabelStyle() {
        super();
        // Gravity.CENTER falls to the default branch of both gravity switches in LabelRenderer's
        // draw action, so labels center both ways.
        this.gravity = Gravity.CENTER;
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.paddingStart = 5;
        this.paddingTop = 0;
        this.paddingEnd = 5;
        this.paddingBottom = 0;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o != null && LabelStyle.class == o.getClass()) {
            LabelStyle other = (LabelStyle)o;
            return this.gravity == other.gravity && this.paddingStart == other.paddingStart && this.paddingTop == other.paddingTop && this.paddingEnd == other.paddingEnd && this.paddingBottom == other.paddingBottom && this.alignment == other.alignment;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.gravity, this.alignment, this.paddingStart, this.paddingTop, this.paddingEnd, this.paddingBottom);
    }
}
