/*
 * Rebuilds one SciChart surface for a chosen log when run. It empties the surface's axes, series
 * and modifiers, then installs the given x and y axes plus the first secondary y axis from the
 * shared ChartState. It adds the right and left series with the right one hidden, and attaches a
 * gesture group. The constructor only stores references; all work happens in run, which ends by
 * posting a DispatchRunnable back onto the surface. ChartState.instance must be set before run,
 * since its yAxes2 array is read there.
 */
package app.chart;

import android.content.Context;

import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;
import com.scichart.charting.visuals.SciChartSurface;

import chart.gesture.ModifierGroup;
import chart.gesture.PinchZoomModifier;
import chart.gesture.ScrollFlingListener;
import chart.gesture.TapGestureListener;
import render.ChartRenderer;
import app.device.DispatchRunnable;

import java.util.Collections;

public final class ChartSetupTask implements Runnable {
    public final SciChartSurface surface;
    public final DateAxis xAxis;
    public final Axis yAxis;
    public final ChartRenderer rightSeries;
    public final ChartRenderer leftSeries;
    public final ClampedTouchModifier touchModifier;
    public final Fragment_LogView fragment;
    public ChartSetupTask(final Fragment_LogView fragment, final SciChartSurface surface, final DateAxis xAxis,
                          final Axis yAxis, final ChartRenderer rightSeries, final ChartRenderer leftSeries,
                          final ClampedTouchModifier touchModifier) {
        this.surface = surface;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        this.rightSeries = rightSeries;
        this.leftSeries = leftSeries;
        this.touchModifier = touchModifier;
        this.fragment = fragment;
    }

    @Override public final void run() {
        // A log picked again in the open view replaces the last log's axes, series and modifiers.
        surface.getXAxes().clear();
        surface.getYAxes().clear();
        surface.getRenderableSeries().clear();
        surface.getChartModifiers().clear();
        Collections.addAll(surface.getXAxes(), xAxis);
        Collections.addAll(surface.getYAxes(), yAxis);
        // Slot 0 of the shared secondary axes is used for this surface; a null ChartState.instance
        // throws here.
        Collections.addAll(surface.getYAxes(), ChartState.instance.yAxes2[0]);
        // The right series starts hidden, so only the left one draws until its visibility flag is
        // set again.
        rightSeries.visible.set(false);
        // The right series is added before the left one.
        Collections.addAll(surface.getRenderableSeries(), rightSeries, leftSeries);

        Context context = fragment.chartContext.context;
        // Grouping lets the pinch, scroll, tap and clamped touch modifiers be added to the surface
        // as a single modifier.
        ModifierGroup group = new ModifierGroup();
        group.label = "SkyCaliView";
        group.enabled = true;
        PinchZoomModifier pinch = new PinchZoomModifier();
        group.modifiers.add(pinch);
        ScrollFlingListener scroll = new ScrollFlingListener();
        scroll.enabled = true;
        scroll.direction = 1;
        group.modifiers.add(scroll);
        TapGestureListener tap = new TapGestureListener();
        tap.direction = 1;
        tap.trigger = 2;
        group.modifiers.add(tap);
        group.modifiers.add(touchModifier);
        Collections.addAll(surface.getChartModifiers(), group);
        // The follow-up runs later from the surface's message queue, not inside this call, and
        // receives this task and the code 1.
        surface.post(new DispatchRunnable(this, 1, surface));
    }
}
