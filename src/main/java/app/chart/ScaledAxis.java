/*
 * Axis core that also reports its ScaleType, as LinearAxis does.
 */
package app.chart;

public interface ScaledAxis extends AxisCore {
    ScaleType getScaleType();
}
