// Stand-in face for the chart library's public class com.scichart.charting.visuals.SciChartSurface:
// the app names this class (layouts, fragments); the surface itself is the project's
// app.chart.surface.DefaultChartSurface (on app.chart.surface.BaseChartSurface).
package com.scichart.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.surface.DefaultChartSurface;

public class SciChartSurface extends DefaultChartSurface {
    public SciChartSurface(Context context) {
        super(context);
    }

    public SciChartSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
