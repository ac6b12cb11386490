package values;

/**
 * Values for date axis settings: time spans are given in seconds and kept as milliseconds, the
 * unit a date axis measures its ranges in.
 */
public final class Values {
    private Values() {
    }

    public static Long ofSeconds(double seconds) {
        return Math.round(seconds * 1000d);
    }
}
