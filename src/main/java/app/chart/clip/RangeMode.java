package app.chart.clip;

/**
 * The axis range a drag is clipped against; the order is read by ordinal.
 */
public enum RangeMode {
    MaximumRange,
    DataRange,
    RangeLimit
}
