package app.lifecycle;

import chart.services.ServiceAware;
import chart.services.ServiceProvider;

/**
 * A part attached to the chart's services that gives them out again.
 */
public interface ServiceBound extends ServiceAware, ServiceProvider {
}
