package app.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.chart.layout.LayoutTarget;

/**
 * A view group whose children are placed by layoutChild, each at its measured size from the top
 * left corner unless the subclass moves it.
 */
public abstract class LayoutHost extends ViewGroup implements LayoutTarget {
    public LayoutHost(Context context) {
        super(context);
    }

    public LayoutHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void layoutChild(View child, int left, int top, int right, int bottom);

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                layoutChild(child, 0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }
}
