package app.chart.surface;

import chart.style.StyleReceiver;
import app.chart.hittest.HitTestable;
import app.framework.ServiceHost;
import app.framework.Suspendable;
import app.render.Invalidatable;
import app.touch.TouchDispatcher;

/**
 * Gathers invalidation, suspension, hit testing, styling and service lookup into one host
 * contract.
 */
public interface ChartHost extends Invalidatable, Suspendable, HitTestable, StyleReceiver, ServiceHost {
    ModifierSurface getModifierSurface();

    /**
     * Remove a listener with removeSurfaceListener, passing the same instance.
     */
    void addSurfaceListener(TouchDispatcher.Listener a);

    int getTheme();

    void removeSurfaceListener(TouchDispatcher.Listener a);
}
