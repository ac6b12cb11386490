package range;

/**
 * Range helpers for the gestures.
 */
public final class RangeUtils {
    /**
     * A copy with the same type and bounds and no listeners (RangeFactory.create(range)).
     */
    public static <T extends Comparable<T>> Range<T> copy(Range<T> range) {
        return RangeFactory.create(range);
    }
}
