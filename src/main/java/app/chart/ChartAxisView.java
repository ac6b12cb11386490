/*
 * Contract for a view that shows an axis cursor value. Its default methods let
 * AxisDragController-driven code show, hide and place the label. The defaults cast this to an
 * Android View, so every implementer must be a view. showCursor moves the view into the given
 * container only when it sits elsewhere.
 */
package app.chart;

import app.chart.surface.Attachable;
import app.modifier.AxisDragController;
import chart.style.StyleReceiver;

public interface ChartAxisView extends Attachable, AxisValueTarget, StyleReceiver {
    void accept(AxisDragController.AxisState targetState);

    // The cursor label as AxisDragController drives it.

    default void setCursorValue(double value) {
        // The primitive is autoboxed to Double for setValue.
        setValue(value);
    }

    /**
     * Shows the label in the axis' view.
     */
    default void showCursor(android.view.ViewGroup container) {
        android.view.View view = (android.view.View) this;
        if (view.getParent() != container) {
            // Android refuses to add a view that already has a parent, so the view is detached
            // from its old parent first.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        view.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Hiding leaves the view attached to its current parent. A later showCursor into the same
     * container only makes it visible again.
     */
    default void hideCursor(android.view.ViewGroup container) {
        ((android.view.View) this).setVisibility(android.view.View.GONE);
    }

    /**
     * Places the label at the state's offset along the axis (its anchor layout params).
     */
    default void bindCursor(AxisDragController.AxisState state) {
        accept(state);
        android.view.View view = (android.view.View) this;
        if (view.getLayoutParams() instanceof chart.layout.AnchorLayout.LayoutParams) {
            chart.layout.AnchorLayout.LayoutParams params = (chart.layout.AnchorLayout.LayoutParams) view.getLayoutParams();
            // The view is measured first so its width and height are known for the centering
            // below.
            view.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
            // With bit 0x1 of positionFlags set, x comes from params.x, minus half the width when
            // gravity & 3 equals 1. Example: x 200 and width 40 give a translation of 180.
            float x = (params.positionFlags & 1) != 0 ? params.x - ((params.gravity & 3) == 1 ? view.getMeasuredWidth() / 2f : 0) : 0;
            // The same rule for y uses bit 0x2 and gravity & 12 equal to 4. Example: y 120 and
            // height 30 give a translation of 105.
            float y = (params.positionFlags & 2) != 0 ? params.y - ((params.gravity & 12) == 4 ? view.getMeasuredHeight() / 2f : 0) : 0;
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }
}
