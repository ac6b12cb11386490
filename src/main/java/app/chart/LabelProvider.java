package app.chart;

/**
 * Axis core that also exposes its date label patterns.
 */
public interface LabelProvider extends AxisCore {

    String getTimePattern();

    /**
     * Tick label pattern for ranges wider than a day.
     */
    String getDatePattern();

    /**
     * Cursor label pattern; empty means the tick label pattern.
     */
    String getCursorPattern();
}
