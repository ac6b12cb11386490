package app.chart;

/**
 * Specifies available scale types.
 */
public enum ScaleType {
    /**
     * Default scale type of LinearAxis.
     */
    None,

    Normalized,

    E,

    LogarithmicBase
}
