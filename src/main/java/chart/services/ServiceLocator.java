/*
 * Looks up a service instance by its class.
 */
package chart.services;

public interface ServiceLocator {
	<T> T getService(Class<T> serviceType);
}
