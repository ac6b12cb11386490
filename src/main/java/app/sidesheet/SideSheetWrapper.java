/*
 * Wraps a SideSheetBehavior and reports the span between two of its offsets, clamped so it never
 * goes below zero.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetWrapper extends SheetGeometry {

    public final SideSheetBehavior<? extends View> behavior;

    public SideSheetWrapper(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    /**
     * @return the difference between the behavior's two offsets, never below 0.
     */
    public int getOffsetRange() {
        var behavior = this.behavior;
        // E.g. m 300 and l 100 give 200; m 100 and l 300 give 0.
        return Math.max(0, behavior.m - behavior.l);
    }
}
