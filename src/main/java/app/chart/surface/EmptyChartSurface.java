package app.chart.surface;

import android.content.Context;
import android.view.View;

import app.chart.LinearAxis;
import app.chart.ZoomMode;
import app.chart.label.AbstractLabelProvider;
import app.chart.label.NumericLabelProvider;
import app.util.AppSettings;
import range.DoubleRange;

/**
 * Axis whose view is hidden, with zoom mode Always and the given visible range.
 */
public final class EmptyChartSurface extends LinearAxis {

    /**
     * Constructs an EmptyChartSurface that uses the given visible range.
     */
    public EmptyChartSurface(Context context, DoubleRange range) {
        super(context);
        // The old provider is detached before the new one is attached, then the axis refreshes.
        var labelProvider = new NumericLabelProvider();
        AbstractLabelProvider previousProvider = this.labelProvider;
        // Always true for a freshly created provider.
        if (previousProvider != labelProvider) {
            AppSettings.detachComponent(this, previousProvider);
            this.labelProvider = labelProvider;
            AppSettings.attachComponent(this, labelProvider);
            refresh(true);
        }
        // The axis view is hidden and takes no layout space.
        if (visibility != View.GONE) {
            visibility = View.GONE;
            axisView.setVisibility(View.GONE);
        }
        zoomMode.setValue(ZoomMode.Always);

        // Reference comparison, so an equal but distinct range still replaces the current one and
        // refreshes.
        if (visibleRange != range) {
            visibleRange = range;
            refresh(true);
        }
    }
}
