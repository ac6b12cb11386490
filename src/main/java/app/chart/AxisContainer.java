/*
 * Hosts the views of one axis and places them inside bounds that are set from outside. setBounds
 * records the target rectangle in layoutRect and posts layoutTask, so the relayout happens later
 * rather than inside the call. getLayoutRect, getLayoutWidth and getLayoutHeight report that
 * rectangle. onMeasure sizes the container from the axis, and layoutChild pulls each child back
 * inside on the edge given by the axis placement. The axis field must be set before measuring or
 * layout, since both read it.
 */
package app.chart;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.layout.LayoutHost;
import app.ui.support.MainThreadPoster;

/**
 * Lays out the views of an {@link Axis}.
 */
public final class AxisContainer extends LayoutHost implements AxisStyleProvider {

    /**
     * References the {@link Axis} object that is used to resolve desired size and location of
     * {@link AxisContainer}.
     */
    public Axis axis;
    /**
     * Last bounds given to setBounds. getLayoutRect hands out this same instance, so callers see
     * later updates.
     */
    public final Rect layoutRect = new Rect();
    /**
     * Created once and reused, so each setBounds posts the same task object.
     */
    public final MainThreadPoster.RequestLayoutTask layoutTask = new MainThreadPoster.RequestLayoutTask(this);

    public AxisContainer(Context context) {
        super(context);
    }

    /**
     * Stores the new layout bounds and posts a layout request.
     *
     * @see #layoutChild(View, int, int, int, int)
     */
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        this.layoutRect.set(left, top, right, bottom);
        post(layoutTask);
    }

    /**
     * Lays out the child, shifting it back inside this container on the side of the axis placement.
     *
     * @see #setBounds(int, int, int, int)
     */
    @Override
    public final void layoutChild(View child, int left, int top, int right, int bottom) {

        // Only the edge on the placement side is corrected; the opposite edge may still extend
        // past the container.
        Placement placement = this.axis.getPlacement();

        int offset;
        switch (placement) {
            // Left: a child that starts left of 0 is shifted right with its width kept. For
            // example, left -12 and right 40 become 0 and 52.
            case Left:
                if (left < 0) {
                    right -= left;
                    left = 0;
                }
                break;
            // Top: the same shift downward when top is negative.
            case Top:
                if (top < 0) {
                    bottom -= top;
                    top = 0;
                }
                break;
            // Bottom: a child that overflows the height is moved up by the overflow. With height
            // 100, top 80 and bottom 130 the offset is 30, giving bounds 50 to 100.
            case Bottom:
                offset = bottom - getHeight();
                if (offset > 0) {
                    top -= offset;
                    bottom -= offset;
                }
                break;
            // Right: the same as Bottom, but along the width.
            case Right:
                offset = right - getWidth();
                if (offset > 0) {
                    left -= offset;
                    right -= offset;
                }
                break;
            // Auto acts like Bottom for a horizontal axis and like Right otherwise.
            case Auto:
                if (this.axis.isHorizontal()) {
                    offset = bottom - getHeight();
                    if (offset > 0) {
                        top -= offset;
                        bottom -= offset;
                    }
                } else {
                    offset = right - getWidth();
                    if (offset > 0) {
                        left -= offset;
                        right -= offset;
                    }
                }
                break;
            default:
                throw new IllegalArgumentException();
        }

        child.layout(left, top, right, bottom);
    }

    @Override
    public final int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public final Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public final int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against zero (UNSPECIFIED) specs, independent of the parent's
        // constraints.
        measureChildren(0, 0);
        // The container's own size comes from the axis, and the specs passed in are ignored.
        setMeasuredDimension(this.axis.getLayoutWidth(), this.axis.getLayoutHeight());
    }

    /**
     * The three background setters are empty, so any background applied to this container is
     * dropped.
     */
    @Override
    public void setBackground(Drawable background) {
    }

    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public void setBackgroundResource(int resid) {
    }
}
