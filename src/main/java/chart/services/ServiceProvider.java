/*
 * Exposes a ServiceLocator to callers that resolve services.
 */
package chart.services;

public interface ServiceProvider {
	ServiceLocator getServices();
}
