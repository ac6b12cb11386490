/*
 * Point tooltip view that draws a filled 5 dp circle at the hit point in the series color. On each
 * update it refreshes its hit-test info, and subclasses bind that info into the text. The
 * renderable series is read from the info once, at construction.
 */
package chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.TypedValue;

import app.modifier.PointLocator;
import app.chart.hittest.HitTestInfo;
import app.chart.hittest.HitTestInfoBase;
import chart.series.RenderableSeries;

public abstract class PointSeriesView<T extends HitTestInfoBase<?>> extends AbstractSeriesView<T> implements SeriesView {
    public final RenderableSeries renderableSeries;

    public final float radius;

    public final Paint fillPaint = new Paint();

    public PointSeriesView(Context context, final T seriesInfo) {
        super(context, seriesInfo);

        renderableSeries = seriesInfo.renderableSeries;
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics());
    }

    @Override
    public final void drawMarker(Canvas canvas) {
        // fillPaint is reused across draws; only its color changes.
        T seriesInfo = this.seriesInfo;
        PointF hitPoint = seriesInfo.hitPoint;
        int color = seriesInfo.seriesColor;

        Paint p = fillPaint;
        p.setColor(color);

        canvas.drawCircle(hitPoint.x, hitPoint.y, radius, p);
    }

    @Override
    public final void updateTooltip(HitTestInfo hitTestInfo, boolean useSelectionColor) {
        T info = seriesInfo;
        // The info is updated in place before bindSeriesInfo reads it.
        info.update(hitTestInfo, useSelectionColor);

        bindSeriesInfo(info);
    }

    public abstract void bindSeriesInfo(T info);

    @Override
    public final RenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final HitTestInfoBase getSeriesInfo() {
        return seriesInfo;
    }

    @Override
    public final void getPointPosition(PointLocator.Callback callback, PointF container) {
        T info = seriesInfo;
        // The callback sees the hit point first; container then receives a copy of its coordinates
        // through PointF.set.
        callback.accept(this, info.hitPoint);

        container.set(info.hitPoint);
    }
}
