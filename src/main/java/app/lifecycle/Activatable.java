package app.lifecycle;

import chart.services.ServiceAware;

/**
 * A part attached to the chart's services that can also be cleared.
 */
public interface Activatable extends ServiceAware {
    void clear();
}
