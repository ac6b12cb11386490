/*
 * Resolves a service from its own registry first, then from the attached ServiceLocator. When
 * nothing is attached it returns only the local result.
 */
package chart.services;

import app.util.AppSettings;
import app.services.ServiceRegistry;

public final class ServiceHost extends ServiceRegistry implements ServiceAware {
    public ServiceLocator services;
    public boolean attached;

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public <T> T getService(final Class<T> serviceType) {
        T service = super.getService(serviceType);
        // A service that is missing locally while detached gives null.
        return service == null && attached ? services.getService(serviceType) : service;
    }

    @Override
    public void attachServices(final ServiceLocator services) {
        // Rejects a null locator before storing it and marking the host attached.
        AppSettings.checkNotNull(services, "IServiceContainer should be not null");

        this.services = services;
        attached = true;
    }

    @Override
    public void detachServices() {
        services = null;
        attached = false;
    }
}
