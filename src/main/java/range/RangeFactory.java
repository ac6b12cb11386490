package range;

import common.RangeCreator;

import java.util.Date;
import java.util.HashMap;

/**
 * Makes ranges by value type, or copies of a range.
 */
public final class RangeFactory {
    public static final HashMap<Class, RangeCreator> creators = new HashMap<>();

    static {
        creators.put(Double.class, DoubleRange::new);
        creators.put(Date.class, DateRange::new);
        creators.put(Integer.class, IntegerRange::new);
        creators.put(Short.class, () -> new IntShortRange(1));
        creators.put(Float.class, () -> new FloatLongRange(0));
        creators.put(Long.class, () -> new FloatLongRange(1));
    }

    /**
     * A new default range of the type; throws UnsupportedOperationException for a type without
     * a creator.
     */
    public static <T extends Comparable<T>> Range<T> create(Class type) {
        RangeCreator creator = creators.get(type);
        if (creator == null) {
            throw new UnsupportedOperationException(String.format("Cannot create a range of %s", type.getSimpleName()));
        }
        return (Range<T>) creator.create();
    }

    /**
     * A copy of range with the same type and bounds and no listeners.
     */
    public static <T extends Comparable<T>> Range<T> create(Range<T> range) {
        return range.copy();
    }
}
