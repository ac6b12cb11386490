/*
 * Contract for a series tooltip view that draws a marker, exposes its hit-test info and point
 * position, and takes updates from hit tests.
 */
package chart.view;

import android.graphics.Canvas;
import android.graphics.PointF;

import app.modifier.PointLocator;
import app.chart.hittest.HitTestInfo;
import app.chart.hittest.HitTestInfoBase;
import app.chart.hittest.HitTestableSeries;
import chart.style.StyleReceiver;

public interface SeriesView extends TooltipView, HitTestableSeries, StyleReceiver {
    void drawMarker(Canvas canvas);

    HitTestInfoBase getSeriesInfo();

    /**
     * Updates the series info from the hit test and the view from the info.
     */
    void updateTooltip(HitTestInfo hitTestInfo, boolean isXAxisHoriz);

    @Override
    default void update(HitTestInfo hitTestInfo, boolean isXAxisHoriz) {
        // HitTestableSeries.update is routed to updateTooltip, with the flag passed through
        // unchanged.
        updateTooltip(hitTestInfo, isXAxisHoriz);
    }

    void getPointPosition(PointLocator.Callback callback, PointF container);
}
