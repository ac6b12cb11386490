package converter;

import math.ValueBounds;

/**
 * Converts the values of one Comparable type to and from doubles, and gives the smallest and
 * largest value the type can hold. Ranges use it for spans and double bounds; series use it as
 * the bounds of their X and Y types.
 */
public abstract class ValueConverter<T extends Comparable<T>> extends ValueBounds<T> {
    public final Class<T> type;

    public ValueConverter(Class<T> type) {
        this.type = type;
    }
}
