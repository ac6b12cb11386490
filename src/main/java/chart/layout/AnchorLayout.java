package chart.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ViewGroup that places each child at the x/y of its LayoutParams, anchored by their gravity
 * (x: mask 3, 1 centre, 2 right; y: mask 12, 4 centre, 8 bottom); an unset coordinate (bit 1 for
 * x, bit 2 for y in positionFlags) puts the child at the edge its gravity names.
 */
public class AnchorLayout extends ViewGroup {
    public AnchorLayout(Context context) {
        super(context);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        public int positionFlags;
        public int gravity;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Sets x as unset, anchored at the left or right edge.
         */
        public final void setDefaultX(int gravityX) {
            x = 0;
            positionFlags &= 2;
            gravity = (gravity & 12) | (gravityX & 3);
        }

        /**
         * Sets y as unset, anchored at the top or bottom edge.
         */
        public final void setDefaultY(int gravityY) {
            y = 0;
            positionFlags &= 1;
            gravity = (gravity & 3) | (gravityY & 12);
        }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int gravityX = params.gravity & 3;
            int gravityY = params.gravity & 12;
            int x = (params.positionFlags & 1) != 0 ? params.x : (gravityX == 2 ? width : 0);
            int y = (params.positionFlags & 2) != 0 ? params.y : (gravityY == 8 ? height : 0);
            x -= gravityX == 1 ? w / 2 : (gravityX == 2 ? w : 0);
            y -= gravityY == 4 ? h / 2 : (gravityY == 8 ? h : 0);
            child.layout(x, y, x + w, y + h);
        }
    }
}
