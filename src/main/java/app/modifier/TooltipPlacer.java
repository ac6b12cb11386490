/*
 * Lays out tooltip children beside the cursor: 6 px to the right, flipped to the left when that
 * overruns the width, and clamped vertically into the parent.
 */
package app.modifier;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import chart.layout.PlacementLayout;

public final class TooltipPlacer extends PlacementLayout {

	public TooltipPlacer(Context context) {
		super(context);
	}

	@Override
	public final void placeChild(View child, int left, int top, int right, int bottom) {
		int childWidth = child.getMeasuredWidth();
		final float deltaX = 6f;
		int newLeft = (int) (left + deltaX);
		int newRight = (int) (right + deltaX);

		int parentWidth = getWidth();
		if (newRight > parentWidth) {
			// Move the child to the other side of the cursor
			float shift = childWidth + 2 * deltaX;
			newLeft = (int) (newLeft - shift);
			newRight = (int) (newRight - shift);
		}

		int newTop = top;
		int newBottom = bottom;

		final int parentHeight = this.getHeight();

		if (newBottom > parentHeight) {
			// Keeps the height: top 250 and bottom 350 in height 300 become 200..300. A child
			// taller than the parent then gets top 0 and overruns the bottom.
			newTop = parentHeight - bottom + newTop;
			newBottom = parentHeight;
		}

		if (newTop < 0) {
			newBottom = newBottom - newTop;
			newTop = 0;
		}

		child.layout(newLeft, newTop, newRight, newBottom);
	}

	@Override
	public void setBackground(Drawable background) {}

	@Override
	public void setBackgroundColor(int color) {}

	@Override
	public void setBackgroundResource(int resid) {}

}
