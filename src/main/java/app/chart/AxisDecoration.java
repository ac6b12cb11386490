package app.chart;

import app.core.Dimensioned;
import app.core.ServiceHolder;
import app.paint.Drawable;
import chart.render.Clearable;

/**
 * A drawable axis decoration with services, clearing and dimensions.
 */
public interface AxisDecoration extends Drawable, ServiceHolder, Clearable, Dimensioned {
}
