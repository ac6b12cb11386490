package chart.view;

import android.graphics.Canvas;
import android.graphics.PointF;

import app.modifier.PointLocator;
import app.chart.hittest.HitTestInfoBase;
import app.chart.hittest.HitTestableSeries;
import chart.style.StyleReceiver;

/**
 * Tooltip view that can also be hit-tested and styled, draws itself and reports its point
 * position.
 */
public interface SeriesView extends TooltipView, HitTestableSeries, StyleReceiver {
    void draw(Canvas canvas);

    HitTestInfoBase getSeriesInfo();

    void getPointPosition(PointLocator.Callback callback, PointF container);
}
