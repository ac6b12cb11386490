/*
 * Holds the attach state that layouts share: attach stores the service locator and looks up the
 * ChartSurface from it, while detach clears both references and resets the flag.
 */
package app.chart.layout;

import app.chart.surface.ChartSurface;

import chart.services.ServiceLocator;

public abstract class AttachableLayout implements ArrangeableLayout {
    public boolean attached;
    public ServiceLocator services;
    public ChartSurface chartSurface;

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public final void attach(final ServiceLocator services) {
        this.services = services;
        this.chartSurface = services.getService(ChartSurface.class);
        // The flag is set last, so if the surface lookup throws, the layout stays unattached.
        this.attached = true;
    }

    @Override
    public final void detach() {
        this.chartSurface = null;
        this.services = null;
        this.attached = false;
    }
}
