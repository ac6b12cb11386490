/*
 * Per-series hit result holder: update copies the series colour, the data series name as label,
 * the source index and the range-hit flag from a shared HitTestInfo, and clear resets these fields
 * so one holder can be reused between tests.
 */
package app.chart.hittest;

import android.graphics.PointF;

import chart.series.RenderableSeries;
import data.series.SeriesData;

public class HitTestInfoBase<T extends RenderableSeries> extends HitTestInfoCore<T>
        implements HitTestableSeries {

    public boolean isSelected;

    public final PointF hitPoint = new PointF();
    public int pointIndex;

    public HitTestInfoBase(T renderableSeries) {
        super(renderableSeries);
        // -1 marks "no point", the same value clear restores.
        pointIndex = -1;
    }

    @Override
    public void clear() {
        seriesColor = 0;
        label = null;
        hitPoint.set(Float.NaN, Float.NaN);
        pointIndex = -1;
        isSelected = false;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isXAxisHoriz) {
        T rs = renderableSeries;
        seriesColor = rs.getSeriesColor();
        SeriesData dataSeries = rs.getDataSeries();

        if (dataSeries != null) {
            label = dataSeries.getSeriesName();
            dataSeries.reset();
        } else {
            label = null;
        }

        pointIndex = hitTestInfo.sourceIndex;
        // isSelected follows isHitRange, not isHit.
        isSelected = hitTestInfo.isHitRange;
    }

    @Override
    public final RenderableSeries getRenderableSeries() {
        return renderableSeries;
    }
}
