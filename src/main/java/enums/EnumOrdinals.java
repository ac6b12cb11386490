package enums;

/**
 * Turns the 1-based constants that stand for enum values into ordinals.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int toIndex(int value) {
        return value - 1;
    }
}
