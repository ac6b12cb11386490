/*
 * Marks an axis add-on that renders, attaches to services, clears itself and reports its size.
 */
package app.chart;

import app.core.Dimensioned;
import app.core.ServiceHolder;
import app.paint.Renderable;
import chart.render.Clearable;

public interface AxisDecoration extends Renderable, ServiceHolder, Clearable, Dimensioned {
}
