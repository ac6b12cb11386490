/*
 * Tooltip view contract with invalidation, layout and three color setters. Its default methods map
 * the add, remove, attach and detach names onto the Attachable and ServiceBound methods.
 */
package chart.view;

import app.chart.surface.Attachable;
import app.framework.ViewContainer;
import app.lifecycle.Activatable;
import app.lifecycle.ServiceBound;
import chart.services.ServiceLocator;

public interface TooltipView extends Attachable, Activatable, ServiceBound {
    void invalidate();

    void requestLayout();

    void setTooltipBackgroundColor(int color);

    void setTooltipStroke(int color);

    void setTooltipTextColor(int color);

    // The names the cursor's ModifierListListener uses.

    default void addTo(ViewContainer container) {
        // Each default method only forwards, so implementations supply attachTo, detachFrom,
        // attachServices and detachServices.
        attachTo(container);
    }

    default void removeFrom(ViewContainer container) {
        detachFrom(container);
    }

    default void onAttach(ServiceLocator services) {
        attachServices(services);
    }

    default void onDetach() {
        detachServices();
    }
}
