/*
 * Vertical chart layout with equal padding on all sides, on which each subclass names its
 * container background color.
 */
package app.modifier;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import chart.layout.ChartLinearLayout;

public abstract class TooltipLayout extends ChartLinearLayout implements TooltipHost {

	public TooltipLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		// 4 dp converted to pixels and rounded, for example 8 px at density 2.0.
		int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, context.getResources().getDisplayMetrics()));
		setPadding(padding, padding, padding, padding);
	}

	@Override
	public abstract int getTooltipContainerBackgroundColor();

}
