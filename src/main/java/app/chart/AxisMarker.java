/*
 * Tags an axis marker that needs only service attach and detach.
 */
package app.chart;

import app.core.ServiceHolder;

public interface AxisMarker extends
                                ServiceHolder {
}
