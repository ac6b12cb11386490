/*
 * Measures every child to at most this view's size and leaves each visible child's position to
 * placeChild, which onLayout calls with this view's bounds.
 */
package chart.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup whose subclass places each child; children are measured at their wanted size.
 */
public abstract class PlacementLayout extends ViewGroup {
    public PlacementLayout(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets a child come out smaller than the cap, for example 120 px wide under a 500
        // px spec.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            // GONE children are skipped, while INVISIBLE ones are still placed.
            if (child.getVisibility() != GONE) {
                placeChild(child, l, t, r, b);
            }
        }
    }

    /**
     * The bounds are passed on unchanged from onLayout, so they are relative to this view's
     * parent; the implementer calls child.layout itself.
     */
    public abstract void placeChild(View child, int left, int top, int right, int bottom);
}
