package app.chart;

import app.core.Recyclable;

/**
 * Receives a numeric value for an axis and can be recycled.
 */
public interface AxisValueTarget extends Recyclable {

    Axis getAxis();

    void setValue(Double value);

}
