package chart.services;

/**
 * A part that is given the services of the chart it joins and lets them go when it leaves.
 */
public interface ServiceAware {
    boolean isAttached();

    void attachServices(ServiceLocator services);

    void detachServices();
}
