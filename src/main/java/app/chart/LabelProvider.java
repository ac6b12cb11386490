package app.chart;

/**
 * Axis core that also exposes a label string.
 */
public interface LabelProvider extends AxisCore {

    String getLabel();

    /**
     * Tick label pattern for ranges wider than a day.
     */
    String getDateLabel();

    /**
     * Cursor label pattern; empty means the tick label pattern.
     */
    String getCursorLabel();
}
