/*
 * Receives a numeric value for an axis and can be cleared.
 */
package app.chart;

import chart.render.Clearable;

public interface AxisValueTarget extends Clearable {

    Axis getAxis();

    void setValue(Double value);

}
