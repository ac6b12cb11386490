/*
 * Joins the three-argument axis render call with service attachment, clearing and dimensions. It
 * differs from AxisPart, which uses Renderable.
 */
package app.chart;

import app.core.Dimensioned;
import app.core.ServiceHolder;
import chart.render.Clearable;

public interface AxisRenderPart extends
                                    AxisRenderable,
                                    ServiceHolder,
                                    Clearable,
                                    Dimensioned {
}
