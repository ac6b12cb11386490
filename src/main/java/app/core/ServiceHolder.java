package app.core;

import chart.services.ServiceLocator;

/**
 * A part that takes the services of its owner while attached and lets them go on detach.
 */
public interface ServiceHolder {
    boolean isAttached();

    void attach(ServiceLocator services);

    void detach();
}
