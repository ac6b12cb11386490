/*
 * Core contract a chart view offers to its parts: it combines invalidation, suspension, hit
 * testing, style reception and service lookup, and adds update requests, the modifier surface,
 * context, theme and touch listener registration.
 */
package app.chart.surface;

import chart.style.StyleReceiver;
import chart.services.ServiceProvider;
import core.HitTester;
import app.framework.SurfaceGuard;
import app.framework.Suspendable;
import app.render.Invalidatable;
import app.touch.TouchDispatcher;

public interface ChartHost extends Invalidatable, Suspendable, HitTester, StyleReceiver, ServiceProvider {
    /**
     * Requests an update, run at once or when the last guard is released.
     */
    void requestUpdate();

    ModifierSurface getModifierSurface();

    android.content.Context getContext();

    void addSurfaceListener(TouchDispatcher.Listener listener);

    int getTheme();

    void removeSurfaceListener(TouchDispatcher.Listener listener);
}
