package chart.core;

import chart.services.ServiceAware;

/**
 * A part given the services of the series or surface it belongs to (the hit-test providers).
 */
public interface ServiceAttachable extends ServiceAware {
}
