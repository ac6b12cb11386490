package chart.view;

import app.chart.surface.Attachable;
import app.lifecycle.Activatable;
import app.lifecycle.ServiceBound;

/**
 * Attachable, service-bound view whose tooltip colors can be set.
 */
public interface TooltipView extends Attachable, Activatable, ServiceBound {
    void invalidate();

    void requestLayout();

    void setTooltipBackgroundColor(int color);

    void setTooltipStroke(int color);

    void setTooltipTextColor(int color);
}
