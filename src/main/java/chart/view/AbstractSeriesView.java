/*
 * Base tooltip text view for one series' hit-test info. Its GradientDrawable background takes its
 * fill and stroke colors from a single series color. The text is padded by 3 dp and the border is
 * stroked 2 dp wide. Attaching and detaching only flip a flag, and applyStyle does nothing.
 */
package chart.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.chart.surface.TextViewAttachable;
import app.lifecycle.Activatable;
import app.lifecycle.ServiceBound;
import app.ui.util.AppUtils;
import app.chart.hittest.HitTestInfoCore;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import chart.style.StyleReceiver;

public abstract class AbstractSeriesView<T extends HitTestInfoCore> extends TextViewAttachable implements TooltipView, ServiceBound, Activatable, StyleReceiver {
    public final GradientDrawable background = new GradientDrawable();

    /**
     * Border width in pixels, fixed at construction from 2 dp.
     */
    public final int strokeWidth;

    public final T seriesInfo;

    /**
     * Set by attachServices and cleared by detachServices; no other code changes it.
     */
    public boolean attached;

    public AbstractSeriesView(Context context, T seriesInfo) {
        super(context);
        this.seriesInfo = seriesInfo;
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Example: at a display density of 2.0, 3 dp rounds to 6 px of padding and 2 dp rounds to
        // a 4 px stroke.
        final int pad = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, displayMetrics));
        setPadding(pad, pad, pad, pad);

        strokeWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, displayMetrics));

        setBackground(background);
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public final void clear() {
        // Clears the seriesInfo object; the view's current text is left unchanged.
        seriesInfo.clear();
    }

    @Override
    public final void applyStyle(ChartStyle style) { }

    @Override
    public final void attachServices(ServiceLocator services) {
        attached = true;
    }

    public final void setSeriesColor(int color) {
        // Background, stroke and text colors all come from the one series color, and all three go
        // through this class's setters, so the stroke uses strokeWidth.
        setTooltipBackgroundColor(AppUtils.scaleAlpha(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(AppUtils.contrastingTextColor(color));
    }

    @Override
    public final void setTooltipBackgroundColor(int color) {
        background.setColor(color);
    }

    @Override
    public final void setTooltipStroke(int color) {
        background.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(int color) {
        setTextColor(color);
    }

    @Override
    public final void detachServices() {
        attached = false;
    }
}
