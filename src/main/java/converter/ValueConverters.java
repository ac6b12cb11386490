/*
 * Supplies one ValueConverter for each of the six supported value types: double, float, long, int,
 * short and Date. Each converter gives its type's lowest and highest value and converts to and
 * from double. forType finds the converter whose class is exactly the requested one. Narrowing in
 * fromDouble follows Java casts, so fractions are dropped and out-of-range values saturate or
 * wrap.
 */
package converter;

import app.ui.support.CalendarAxis;

import java.util.Date;

/**
 * The converter of each value type a range or series can hold.
 */
public final class ValueConverters {
    public static final ValueConverter<Double> doubleConverter = new ValueConverter<Double>(Double.class) {
        @Override
        public Double getMinValue() {
            // Double.MIN_VALUE is the smallest positive double, so the lowest value is the negated
            // MAX_VALUE. The float converter below follows the same rule.
            return -Double.MAX_VALUE;
        }

        @Override
        public Double getMaxValue() {
            return Double.MAX_VALUE;
        }

        @Override
        public Double fromDouble(double value) {
            return value;
        }

        @Override
        public double toDouble(Double value) {
            return value;
        }
    };

    public static final ValueConverter<Float> floatConverter = new ValueConverter<Float>(Float.class) {
        @Override
        public Float getMinValue() {
            return -Float.MAX_VALUE;
        }

        @Override
        public Float getMaxValue() {
            return Float.MAX_VALUE;
        }

        @Override
        public Float fromDouble(double value) {
            // Rounds to the nearest float; magnitudes beyond the float range become infinity.
            return (float) value;
        }

        @Override
        public double toDouble(Float value) {
            return value;
        }
    };

    public static final ValueConverter<Long> longConverter = new ValueConverter<Long>(Long.class) {
        @Override
        public Long getMinValue() {
            return Long.MIN_VALUE;
        }

        @Override
        public Long getMaxValue() {
            return Long.MAX_VALUE;
        }

        @Override
        public Long fromDouble(double value) {
            // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2. NaN gives 0, and values beyond
            // the long range saturate to MIN_VALUE or MAX_VALUE.
            return (long) value;
        }

        @Override
        public double toDouble(Long value) {
            // Longs above 2^53 lose precision as doubles.
            return value;
        }
    };

    public static final ValueConverter<Integer> integerConverter = new ValueConverter<Integer>(Integer.class) {
        @Override
        public Integer getMinValue() {
            return Integer.MIN_VALUE;
        }

        @Override
        public Integer getMaxValue() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Integer fromDouble(double value) {
            // Truncates like the long case, and 3e9 saturates to Integer.MAX_VALUE.
            return (int) value;
        }

        @Override
        public double toDouble(Integer value) {
            return value;
        }
    };

    public static final ValueConverter<Short> shortConverter = new ValueConverter<Short>(Short.class) {
        @Override
        public Short getMinValue() {
            return Short.MIN_VALUE;
        }

        @Override
        public Short getMaxValue() {
            return Short.MAX_VALUE;
        }

        @Override
        public Short fromDouble(double value) {
            // Java narrows through int and then keeps the low 16 bits, so 40000.0 wraps to -25536.
            return (short) value;
        }

        @Override
        public double toDouble(Short value) {
            return value;
        }
    };

    /**
     * Dates are converted through their epoch milliseconds.
     */
    public static final ValueConverter<Date> dateConverter = new ValueConverter<Date>(Date.class) {
        @Override
        public Date getMinValue() {
            // The epoch is the lowest date, so earlier dates lie below the range.
            return new Date(0L);
        }

        @Override
        public Date getMaxValue() {
            return CalendarAxis.MaxDate;
        }

        @Override
        public Date fromDouble(double value) {
            // Fractions of a millisecond are dropped.
            return new Date((long) value);
        }

        @Override
        public double toDouble(Date value) {
            // A null date throws NullPointerException, and null boxed numbers throw when unboxed
            // above.
            return value.getTime();
        }
    };

    /**
     * Each type appears only once, so the search order in forType never changes which converter is
     * returned.
     */
    private static final ValueConverter<?>[] ALL = {doubleConverter, floatConverter, longConverter,
            integerConverter, shortConverter, dateConverter};

    /**
     * Throws UnsupportedOperationException for a type that has no converter.
     */
    public static <T extends Comparable<T>> ValueConverter<T> forType(Class type) {
        for (ValueConverter<?> converter : ALL) {
            // Class identity decides the match: double.class does not match Double.class, and a
            // subclass of Date gets no converter.
            if (converter.type == type) {
                // The cast is unchecked, so the caller's T must agree with the type it passed.
                return (ValueConverter<T>) converter;
            }
        }
        // A null type also fails here, with NullPointerException from getSimpleName.
        throw new UnsupportedOperationException(String.format("Type %s is not supported", type.getSimpleName()));
    }
}
