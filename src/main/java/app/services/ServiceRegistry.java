/*
 * Holds one service per type: register replaces any earlier service of that type, and getService
 * looks up by exact class, giving null for an unregistered type.
 */
package app.services;

import chart.services.ServiceLocator;

import java.util.HashMap;

/**
 * Services registered by type.
 */
public class ServiceRegistry implements ServiceLocator {
    public final HashMap<Class<?>, Object> registry = new HashMap<>();

    public <T> void register(Class<T> serviceType, T service) {
        registry.put(serviceType, service);
    }

    @Override
    public <T> T getService(Class<T> serviceType) {
        return serviceType.cast(registry.get(serviceType));
    }
}
