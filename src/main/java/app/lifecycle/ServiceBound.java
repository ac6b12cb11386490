package app.lifecycle;

import chart.services.ServiceAware;

/**
 * A part attached to the chart's services (tooltip views).
 */
public interface ServiceBound extends ServiceAware {
}
