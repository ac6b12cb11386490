package app.chart;

/**
 * Axis core that also exposes a label string.
 */
public interface LabelProvider extends AxisCore {

    String getLabel();
}
