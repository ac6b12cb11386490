package app.chart;

import app.core.Dimensioned;
import app.core.ServiceHolder;
import app.paint.Drawable;
import chart.render.Clearable;

/**
 * A drawable axis part with services, clearing and dimensions.
 */
public interface AxisPart extends Drawable, ServiceHolder, Clearable, Dimensioned {
}
