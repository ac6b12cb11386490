/*
 * A column series that seeds itself with eleven random points and draws each one as a filled,
 * outlined rectangle. The constructor appends x from -5 to 5 with y between 15 and 115 under the
 * data series lock, then sets column width 0.8, a stroke and a default fill. The methods share one
 * render data object: updateRenderPassData fills its values, SeriesData.updateCoordinates maps
 * them to pixels, measureRenderPass sets columnWidth and zeroLineY, and drawRenderPass reads all
 * of these. Measure and draw cast that object to ColumnRenderData.
 */
package app.chart.surface;

import com.scichart.core.model.FloatValues;
import com.scichart.data.numerics.pointresamplers.NativePointResamplerFactory;

import app.chart.hittest.ColumnHitTester;
import app.chart.hittest.XRangeHitTester;
import threading.ChartLock;
import app.framework.DoubleProperty;
import app.paint.PaintCanvas;
import app.paint.AxisLineStyle;
import app.paint.PaintHandle;
import app.paint.PaintStyle;
import app.paint.DefaultBrushStyle;
import app.paint.Shading;
import app.paint.StrokeStyle;
import app.paint.RenderContext;
import app.renderdata.ColumnRenderData;
import app.renderdata.RenderPassData;
import app.renderdata.XyRenderPassData;
import app.visible.VisibleRange;

import data.series.FifoDataSeries;
import data.series.RangeSeries;
import data.update.ChartUpdater;
import range.DoubleRangeList;
import range.ValueList;

import java.util.Random;

public final class SampleSeries extends com.scichart.charting.visuals.renderableSeries.BaseColumnSeries {

    public SampleSeries() {
        // SeriesData is the render data that measureRenderPass and drawRenderPass later cast to
        // ColumnRenderData.
        super(new SeriesData(), new ColumnHitTester(), new XRangeHitTester());
        Random random = new Random();
        FifoDataSeries series = new FifoDataSeries<>(Double.class);

        // Eleven points, x from -5 to 5; nextDouble is in [0, 1), so y falls in [15, 115).
        for (int i = -5; i <= 5; i++) {
            Double x = (double) i;
            Double y = random.nextDouble() * 100 + 15;
            ValueList xValues = (ValueList) series.xBuffer;
            ChartLock lock = series.lock;
            // Append, notification and updater run within one lock hold, so the x and y buffers
            // grow together in a single locked step.
            lock.lock();
            try {
                xValues.add(x);
                series.yBuffer.add(y);
                series.notifyAppended(1);
                ((ChartUpdater) series.updater).update(xValues);
            } finally {
                lock.unlock();
            }
        }
        setDataSeries(series);

        DoubleProperty widthProperty = this.dataPointWidth;
        // Assigns and notifies only on a change; 0.8 makes each column 80% of the spacing measured
        // in measureRenderPass.
        if (widthProperty.value != 0.8f) {
            widthProperty.value = 0.8f;
            widthProperty.notifyChanged();
        }

        strokeStyle.setValue(new AxisLineStyle(0xFFFF9A2E, true, 1));
        fillStyle.setValue(new DefaultBrushStyle());
    }

    public static final class SeriesData extends ColumnRenderData {
        @Override
        public final void updateCoordinates(int size) {
            var x = this.xCoords;
            x.setSize(size);
            FloatValues y = this.yCoords;
            y.setSize(size);
            for (int i = 0; i < size; i++) {
                x.set(i, xCalculator.getCoordinate(this.xValues.get(i)));
                y.set(i, yCalculator.getCoordinate(this.yValues.get(i)));
            }
        }
    }

    @Override
    public final void measureRenderPass() {
        // Column width is the smallest gap between neighbouring x coordinates, capped at the
        // viewport size, times dataPointWidth.value. E.g. xs 10, 40, 100, viewport 300 and
        // dataPointWidth.value 0.8: gaps 30 and 60 give width 24.
        ColumnRenderData data = (ColumnRenderData) this.renderPassData;
        // The viewport size is both the starting and the largest spacing, so the general loop
        // below never makes a column wider than dataPointWidth times the viewport.
        float maxSpacing = data.xCalculator.getViewportSize();
        float nbSpacing = maxSpacing;
        FloatValues x = data.xCoords;
        int nbValue = x.size();
        // At least two columns are needed to measure a spacing; otherwise the full size is used.
        if (nbValue > 1) {

            float[] xValues = x.getItemsArray();
            if (nbValue <= 3) {
                // With at most three columns, the first before 0 and the last beyond the size,
                // the width comes from the spacing between these columns only
                float firstX = xValues[0];
                float lastX = xValues[nbValue - 1];
                // Here the viewport cap is skipped: xs -100 and 500 with viewport 300 give width
                // 600 × 0.8 = 480, where the general loop would give 240.
                if (firstX < 0 && lastX > maxSpacing) {
                    if (nbValue == 2) {
                        nbSpacing = Math.abs(lastX - firstX);
                        data.columnWidth = (float) (nbSpacing * dataPointWidth.value);
                        // Every return path must set zeroLineY as well, since drawRenderPass draws each
                        // column down to it.
                        data.zeroLineY = data.yCalculator.getCoordinate(this.zeroLineValue.value);
                        return;
                    } else {
                        float middleX = xValues[1];
                        float nbFirstSpacing = Math.abs(middleX - firstX); // First spacing
                        float nbLastSpacing = Math.abs(lastX - middleX); // Last spacing
                        // E.g. xs -400, 200, 900 with viewport 300: gaps 600 and 700, so width 600
                        // × 0.8 = 480.
                        nbSpacing = Math.min(nbFirstSpacing, nbLastSpacing);
                        data.columnWidth = (float) (nbSpacing * dataPointWidth.value);
                        data.zeroLineY = data.yCalculator.getCoordinate(this.zeroLineValue.value);
                        return;
                    }
                }
            }
            // abs keeps gaps positive when coordinates descend, e.g. xs 100 then 40 give 60, not
            // -60.
            float previousX = xValues[0];
            for (int i = 1; i < nbValue; i++) {
                float currentX = xValues[i];
                float currentSpacing = Math.abs(currentX - previousX); // distance between this column and the previous one
                if (currentSpacing < nbSpacing)
                    nbSpacing = currentSpacing;
                previousX = currentX;
            }
        }
        data.columnWidth = (float) (nbSpacing * dataPointWidth.value);
        data.zeroLineY = data.yCalculator.getCoordinate(this.zeroLineValue.value);
    }

    @Override
    public final void updateRenderPassData(RenderPassData values, data.series.SeriesData seriesData, VisibleRange visibleRange, NativePointResamplerFactory resampler) {
        var data = (XyRenderPassData) values;
        var rs = (RangeSeries) seriesData;
        double[] xValues = ((DoubleRangeList) rs.getXValueList()).getItemsArray();
        double[] yValues = ((DoubleRangeList) rs.getYBuffer()).getItemsArray();

        // min and max are boxed Integers; the loop copies indices from min through max inclusive.
        int firstIdx = (Integer) data.indexRange.min;
        int lastIdx = (Integer) data.indexRange.max;
        for (int i = firstIdx; i <= lastIdx; i++) {
            // Values and their source index are appended in step, so position k in each list
            // refers to the same point; the arrays must reach lastIdx.
            data.xValues.add(xValues[i]);
            data.yValues.add(yValues[i]);
            data.indices.add(i);
        }
    }

    @Override
    public final void drawRenderPass(PaintCanvas destinationCanvas, RenderContext renderContext, RenderPassData values) {
        // Stroke and fill values are read once before the loop, so every column in a pass uses the
        // same paints.
        StrokeStyle stroke = strokeStyle.value;
        PaintStyle fill = fillStyle.value;
        var data = (ColumnRenderData) values;

        Shading borderPaint = renderContext.getDefaultShader(stroke);
        PaintHandle fillPaint = renderContext.getPaintFor(fill, fillScope.value);
        int rangeSize = data.xCoords.size();
        for (int i = 0; i < rangeSize; i++) {
            // compute the coordinates of each column
            float y = data.yCoords.get(i);
            // Each column is centred on its x: x 150 and width 24 give left 138 and right 162.
            final float half = data.columnWidth / 2f;
            float left = data.xCoords.get(i) - half;
            float right = data.xCoords.get(i) + half;
            float top = y;
            // Columns run from the value's y to the zero line computed in measureRenderPass.
            float bottom = data.zeroLineY;
            destinationCanvas.drawRectWithBrush(left, top, right, bottom, fillPaint);
            // the outline: four segments of four floats each
            destinationCanvas.drawLines(new float[]{left, top, right, top, right, top, right, bottom,
                    right, bottom, left, bottom, left, bottom, left, top}, 0, 16, borderPaint);
        }
    }
}
