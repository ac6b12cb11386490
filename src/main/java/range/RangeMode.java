package range;

/**
 * Which ends of a range Range.setWith clips into the other range.
 */
public enum RangeMode {
    MinMax,
    Min,
    Max
}
