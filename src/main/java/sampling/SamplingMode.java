package sampling;

/**
 * How a series with more points than pixels is reduced before drawing. None draws every point.
 */
public enum SamplingMode {
    None,
    MinMax,
    Mid,
    Max,
    Min,
    Auto
}
