package range;

/**
 * A Range held as a minimum and a maximum: every BaseRange.
 */
public interface MinMaxRange<T extends Comparable<T>> extends Range<T> {
}
