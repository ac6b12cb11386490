/*
 * XY hit result that, besides the shared fields, stores the x and y data values of the hit point
 * and moves hitPoint onto that point's model coordinates.
 */
package app.chart.hittest;

import app.chart.model.ScatterSeriesModel;
import app.chart.render.XyRenderableSeries;
import data.series.RangeSeries;

/**
 * X-Y series specific implementation of hit test information
 */
public class XyHitTestInfo<TRenderableSeries extends XyRenderableSeries> extends HitTestInfoBase<TRenderableSeries> {
    public Comparable<?> xValue;
    public Comparable<?> yValue;

    public XyHitTestInfo(TRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void clear() {
        super.clear();
        xValue = null;
        yValue = null;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isXAxisHoriz) {
        super.update(hitTestInfo, isXAxisHoriz);

        XyRenderableSeries rs = this.renderableSeries;
        RangeSeries dataSeries = (RangeSeries) rs.dataSeries;

        if (dataSeries != null) {
            // Data values are read at pointIndex, the source index, while model coordinates use
            // hitTestInfo.dataIndex, because the two index spaces can differ.
            xValue = (Comparable<?>) dataSeries.getXValueList().get(pointIndex);
            yValue = (Comparable<?>) dataSeries.getYBuffer().get(pointIndex);

            ScatterSeriesModel scatterModel = (ScatterSeriesModel) rs.model;

            // Vertical series place the y value in hitPoint.x and the x value in hitPoint.y.
            if (scatterModel.isVertical()) {
                hitPoint.set(scatterModel.yValues.get(hitTestInfo.dataIndex), scatterModel.xValues.get(hitTestInfo.dataIndex));
            } else {
                hitPoint.set(scatterModel.xValues.get(hitTestInfo.dataIndex), scatterModel.yValues.get(hitTestInfo.dataIndex));
            }
        }
    }

}
