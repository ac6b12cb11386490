package math;

import converter.ValueConverters;

/**
 * The bounds of a series' value type.
 */
public final class ValueBoundsFactory {
    /**
     * Throws UnsupportedOperationException for a type that has no converter.
     */
    public static <T extends Comparable<T>> ValueBounds<T> forType(Class type) {
        return ValueConverters.forType(type);
    }
}
