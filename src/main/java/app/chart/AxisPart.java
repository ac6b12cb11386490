/*
 * Joins rendering, service attachment, clearing and dimensions for one axis part.
 */
package app.chart;

import app.core.Dimensioned;
import app.core.ServiceHolder;
import app.paint.Renderable;
import chart.render.Clearable;

public interface AxisPart extends Renderable, ServiceHolder, Clearable, Dimensioned {
}
