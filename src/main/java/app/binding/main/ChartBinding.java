package app.binding.main;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.scichart.charting.visuals.SciChartSurface;

/**
 * Groups a chart surface and its nested list binding under one root layout.
 */
public final class ChartBinding {
    public final ConstraintLayout root;
    public final SciChartSurface chart;
    public final ListBinding content;

    public ChartBinding(ConstraintLayout rootView, Button buttonDrop, SciChartSurface chart, ListBinding content) {
        this.root = rootView;
        this.chart = chart;
        this.content = content;
    }

}
