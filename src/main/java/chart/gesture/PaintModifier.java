package chart.gesture;

import android.graphics.Paint;

import app.chart.Axis;
import app.modifier.AxisDragController;
import app.modifier.CompositeDragController;
import app.observable.ObservableList;
import chart.style.ChartStyle;

/**
 * Styles its paint from the chart style's filler.
 */
public class PaintModifier extends AxisSyncGesture {
    public final Paint paint;

    public final boolean supported = true;

    public PaintModifier() {
        super(new CompositeDragController<>(), new AxisDragController<>(PaintModifier.class));
        this.paint = new Paint();
    }

    @Override
    public final void applyStyle(ChartStyle chartStyle) {
        super.applyStyle(chartStyle);
        chartStyle.getFiller().apply(this.paint);
    }

    @Override
    public final ObservableList<Axis> createYAxesSource() {
        // Supplies no Y axes source.
        return null;
    }
}
