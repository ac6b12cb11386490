package app.chart.clip;

/**
 * How a pan is clipped at the extents of the range it is held in.
 */
public enum ClipMode {
    None,
    ClipAtExtents,
    ClipAtMin,
    ClipAtMax,
    StretchAtExtents
}
