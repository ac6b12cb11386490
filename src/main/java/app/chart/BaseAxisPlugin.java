/*
 * Base for plugins bound to one axis through a ServiceLocator. attachServices resolves the Axis
 * service, marks the plugin attached and hands the axis to onAttachAxis. detachServices calls
 * onDetachAxis while axis is still set, then clears both. attach and detach only forward to these.
 */
package app.chart;

import chart.core.ComponentBase;
import chart.services.ServiceAware;
import chart.render.Clearable;
import chart.services.ServiceLocator;

/**
 * Represents common behaviour of all axes plugin.
 */
public abstract class BaseAxisPlugin extends ComponentBase implements ServiceAware, Clearable {

    public Axis axis;
    public boolean attached;

    @Override
    public final boolean isAttached() {
        return attached;
    }

    public abstract void onAttachAxis(Axis axis);

    public abstract void onDetachAxis();

    @Override
    public final void attachServices(ServiceLocator locator) {
        Axis axis = this.axis = locator.getService(Axis.class);
        attached = true;
        onAttachAxis(axis);
    }

    @Override
    public final void detachServices() {
        onDetachAxis();
        this.axis = null;
        attached = false;
    }

    @Override
    public final void release() {
        // Runs the detach hook but keeps axis and attached, so isAttached still reports true
        // afterwards.
        onDetachAxis();
    }

    public final void attach(ServiceLocator locator) {
        attachServices(locator);
    }

    public final void detach() {
        detachServices();
    }
}
