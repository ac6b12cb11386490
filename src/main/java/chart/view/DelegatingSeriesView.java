/*
 * Wraps a TextSeriesView and forwards every call to it, except for the tooltip box. Background and
 * stroke are forced transparent, and the text color is chosen to contrast with the tooltip host's
 * container background. The host is looked up in attachServices and released in detachServices, so
 * tooltips must be updated only while the view is attached.
 */
package chart.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import app.framework.ViewContainer;
import app.modifier.PointLocator;
import app.modifier.TooltipHost;
import app.ui.util.AppUtils;
import app.chart.hittest.HitTestInfo;
import app.chart.hittest.HitTestInfoBase;
import chart.series.RenderableSeries;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;

public final class DelegatingSeriesView implements SeriesView {
    public final SeriesView delegate;

    /**
     * TooltipHost from the service locator; it is null before attachServices and after
     * detachServices.
     */
    public TooltipHost tooltipModifier;

    public DelegatingSeriesView(TextSeriesView delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void drawMarker(Canvas canvas) {
        delegate.drawMarker(canvas);
    }

    @Override
    public final boolean isAttached() {
        return delegate.isAttached();
    }

    @Override
    public final void attachTo(ViewContainer dataContext) {
        delegate.attachTo(dataContext);
    }

    @Override
    public final void detachFrom(ViewContainer dataContext) {
        delegate.detachFrom(dataContext);
    }

    @Override
    public final void clear() {
        delegate.clear();
    }

    @Override
    public final void updateTooltip(HitTestInfo hitTestInfo, boolean useSelectionColor) {
        // Order matters: the delegate's update rebinds its text and applies the series colors,
        // which the three calls below then overwrite.
        delegate.updateTooltip(hitTestInfo, useSelectionColor);
        delegate.setTooltipBackgroundColor(Color.TRANSPARENT);
        delegate.setTooltipStroke(Color.TRANSPARENT);
        // Reads tooltipModifier, so attachServices must have run first.
        delegate.setTooltipTextColor(AppUtils.contrastingTextColor(tooltipModifier.getTooltipContainerBackgroundColor()));
    }

    @Override
    public final void applyStyle(ChartStyle style) {
        delegate.applyStyle(style);
    }

    @Override
    public final RenderableSeries getRenderableSeries() {
        return delegate.getRenderableSeries();
    }

    @Override
    public final HitTestInfoBase getSeriesInfo() {
        return delegate.getSeriesInfo();
    }

    @Override
    public final void invalidate() {
        delegate.invalidate();
    }

    @Override
    public final void attachServices(ServiceLocator services) {
        delegate.attachServices(services);
        // The delegate gets the services first, then the tooltip host is fetched from them.
        tooltipModifier = services.getService(TooltipHost.class);
    }

    @Override
    public final void requestLayout() {
        delegate.requestLayout();
    }

    @Override
    public final void setTooltipBackgroundColor(int color) {
        // The requested color is ignored so the box stays transparent.
        delegate.setTooltipBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void setTooltipStroke(int color) {
        delegate.setTooltipStroke(Color.TRANSPARENT);
    }

    @Override
    public final void setTooltipTextColor(int color) {
        // Unlike background and stroke, the text color is passed through unchanged.
        delegate.setTooltipTextColor(color);
    }

    @Override
    public final void getPointPosition(PointLocator.Callback callback, PointF container) {
        delegate.getPointPosition(callback, container);
    }

    @Override
    public final void detachServices() {
        tooltipModifier = null;
        delegate.detachServices();
    }
}
