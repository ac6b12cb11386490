package chart.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout for the chart's tooltip containers.
 */
public class ChartLinearLayout extends LinearLayout {
    public ChartLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
