/*
 * Refines a line series hit result. After the generic update, and only on a horizontal x axis, it
 * picks the line segment nearest the touch among the hit point's neighbours. It then interpolates
 * the line's y at the touch x and stores that point and its data-space x and y values.
 */
package app.chart.hittest;

import android.graphics.PointF;

import com.scichart.core.model.FloatValues;

import app.chart.axis.AxisScale;
import app.chart.model.LineSeriesModel;
import app.chart.render.XyRenderableSeries;
import app.util.AppSettings;
import data.series.RangeSeries;

/**
 * Line series specific implementation of hit test information
 */
public final class LineSeriesHitTester extends XyHitTestInfo<XyRenderableSeries> {
    public final HitTestUtil.PointPair pointPair = new HitTestUtil.PointPair();

    public LineSeriesHitTester(XyRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void update(HitTestInfo hitTestInfo, boolean isXAxisHoriz) {
        super.update(hitTestInfo, isXAxisHoriz);
        // When the x axis is not horizontal, the generic result is kept unchanged.
        if (!isXAxisHoriz) {
            return;
        }

        //Stroked
        XyRenderableSeries rs = renderableSeries;
        RangeSeries dataSeries = (RangeSeries) rs.dataSeries;
        LineSeriesModel lineSeriesModel = AppSettings.castOrNull(LineSeriesModel.class, rs.model);

        // An empty hit, a non-line model or a missing data series also leave the generic result.
        if (hitTestInfo.isEmpty || lineSeriesModel == null || dataSeries == null) {
            return;
        }

        boolean isStep = lineSeriesModel.stepped;

        float x = hitTestInfo.hitPoint.x;
        float y = hitTestInfo.hitPoint.y;

        int hitIndex = hitTestInfo.dataIndex;
        boolean skipNaN = lineSeriesModel.skipNaN;

        // Find the neighbouring points around the hit index (skipping NaN gaps if allowed) to interpolate between
        FloatValues xvalues = lineSeriesModel.xValues;
        PointF first = pointPair.first;
        PointF second = pointPair.second;

        boolean firstIndexExists = false;
        boolean secondIndexExists = false;

        int count = xvalues.size();

        // A segment needs at least two points; with fewer, neither neighbour exists and the method
        // returns early.
        if (count >= 2) {
            int leftIndex = hitIndex - 1;

            FloatValues yvalues = lineSeriesModel.yValues;

            // With skipNaN set, walks left from hitIndex - 1 to the nearest non-NaN y; otherwise a
            // NaN neighbour, or reaching index 0 still on NaN, means there is no left neighbour
            // (-1).
            if (leftIndex >= 0) {
                boolean isNaN = Float.isNaN(yvalues.get(leftIndex));
                if (isNaN) {
                    if (skipNaN) {
                        while (isNaN && leftIndex > 0) {
                            leftIndex = leftIndex - 1;
                            isNaN = Float.isNaN(yvalues.get(leftIndex));
                        }
                        if (isNaN) leftIndex = -1;
                    } else {
                        leftIndex = -1;
                    }
                }
            } else leftIndex = -1;

            int rightIndex = hitIndex + 1;

            // Mirrors the left search, stopping at the last index.
            if (rightIndex < count) {
                boolean isNaN = Float.isNaN(yvalues.get(rightIndex));
                if (isNaN) {
                    if (skipNaN) {
                        while (isNaN && rightIndex < count - 1) {
                            rightIndex = rightIndex + 1;
                            isNaN = Float.isNaN(yvalues.get(rightIndex));
                        }
                        if (isNaN) rightIndex = -1;
                    } else {
                        rightIndex = -1;
                    }
                }
            } else rightIndex = -1;

            firstIndexExists = leftIndex != -1;
            secondIndexExists = rightIndex != -1;

            if (firstIndexExists || secondIndexExists) {
                float xm = xvalues.get(hitIndex), ym = yvalues.get(hitIndex);

                // With both neighbours, the segment that AppSettings.distance reports as nearer
                // the touch wins, and ties go to the left segment.
                if (firstIndexExists && secondIndexExists) {
                    float x1 = xvalues.get(leftIndex);
                    float y1 = yvalues.get(leftIndex);
                    float x2 = xvalues.get(rightIndex);
                    float y2 = yvalues.get(rightIndex);
                    double length1 = AppSettings.distance(x, y, x1, y1, xm, ym);
                    double length2 = AppSettings.distance(x, y, xm, ym, x2, y2);

                    if (length1 <= length2) {
                        first.set(x1, y1);
                        second.set(xm, ym);
                    } else {
                        first.set(xm, ym);
                        second.set(x2, y2);
                    }
                } else if (!firstIndexExists) {
                    float x2 = xvalues.get(rightIndex);
                    float y2 = yvalues.get(rightIndex);

                    first.set(xm, ym);
                    second.set(x2, y2);
                } else {
                    first.set(xvalues.get(leftIndex), yvalues.get(leftIndex));
                    second.set(xm, ym);
                }
            }
        }

        final boolean result = firstIndexExists || secondIndexExists;
        if (!result) return;

        // Stepped lines hold the left y across the segment; otherwise y is linear in x, e.g. first
        // (0,10), second (4,30) and x 1 give 15.
        float interpolatedY = isStep
                ? first.y
                : (x - first.x) * (second.y - first.y) / (second.x - first.x) + first.y;

        // For vertical series, the interpolated value goes in hitPoint.x and the touch coordinate
        // in hitPoint.y.
        if (lineSeriesModel.isVertical()) {
            hitPoint.set(interpolatedY, x);
        } else {
            hitPoint.set(x, interpolatedY);
        }

        AxisScale xa = lineSeriesModel.xAxis;
        AxisScale ya = lineSeriesModel.yAxis;

        // Pixel coordinates become data values through the model's axes, then the data series'
        // comparable types through its bounds.
        final double xdat = xa.toData(x);
        final double ydat = ya.toData(interpolatedY);

        xValue = dataSeries.getXBounds().toComparable(xdat);
        yValue = dataSeries.getYBounds().toComparable(ydat);
    }
}
