package chart.gesture;

import android.graphics.Paint;
import android.graphics.PointF;

import app.chart.Axis;
import app.modifier.AxisDragController;
import app.modifier.CompositeDragController;
import app.observable.ObservableList;
import chart.style.ChartStyle;
import function.PairCallback;
import touch.TouchEvent;

/**
 * Styles its paint from the chart style's rollover line style.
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
        chartStyle.getRolloverLineStyle().apply(this.paint);
    }

    /**
     * The down callback (touch down reports through downListener).
     */
    public final PairCallback<PointF, Boolean> downDelegate = downListener;

    public final boolean processTouch(TouchEvent touchEvent, PairCallback<PointF, Boolean> pairCallback) {
        return dispatchPoint(touchEvent, pairCallback);
    }

    /**
     * Binds the axis labels to the surface's X axes again.
     */
    public final void reset() {
        updateXAxes();
    }

    @Override
    public final ObservableList<Axis> createYAxesSource() {
        // Supplies no Y axes source.
        return null;
    }
}
