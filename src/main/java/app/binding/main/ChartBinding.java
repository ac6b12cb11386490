/*
 * Holds the views of a chart screen: a root ConstraintLayout, a SciChart surface and a nested
 * ListBinding, each stored in a final field so callers can reach it directly.
 */
package app.binding.main;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scichart.charting.visuals.SciChartSurface;

public final class ChartBinding {
    public final ConstraintLayout rootView;
    public final SciChartSurface surface;
    public final ListBinding container;

    public ChartBinding(ConstraintLayout rootView, Button buttonDrop, SciChartSurface chart, ListBinding content) {
        this.rootView = rootView;
        this.surface = chart;
        this.container = content;
    }

}
