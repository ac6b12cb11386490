package checks;

/**
 * Argument checks.
 */
public final class Checks {
    /**
     * Returns value; throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
