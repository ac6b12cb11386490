/*
 * Keeps the Axis fetched from a service locator; the holder counts as attached exactly while that
 * reference is non-null.
 */
package app.chart;

import app.core.ServiceHolder;
import chart.services.ServiceLocator;

public final class AxisHolder implements ServiceHolder {

    public Axis axis;

    @Override
    public final boolean isAttached() {
        return axis != null;
    }

    @Override
    public final void attach(ServiceLocator locator) {
        // The holder keeps whatever the locator returns, so a locator with no Axis leaves it
        // unattached.
        axis = locator.getService(Axis.class);
    }

    @Override
    public final void detach() {
        axis = null;
    }

}
