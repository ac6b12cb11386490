package math;

/**
 * The smallest and largest value of one Comparable type, and its conversion to and from doubles
 * (converter.ValueConverter gives each type's instance).
 */
public abstract class ValueBounds<T extends Comparable<T>> {
    public abstract T getMinValue();

    public abstract T getMaxValue();

    public abstract T fromDouble(double value);

    public abstract double toDouble(T value);

    /**
     * The value of the double, as fromDouble gives it.
     */
    public final T toComparable(double value) {
        return fromDouble(value);
    }
}
