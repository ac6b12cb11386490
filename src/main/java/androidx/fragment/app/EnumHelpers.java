package androidx.fragment.app;

/**
 * Helpers of enums the build stored as int codes (1-based): the list-change actions and the eight
 * pan directions.
 */
public final class EnumHelpers {
    /**
     * The name of a list-change action code: 1 Add, 2 Remove, 3 Replace, 4 Reset.
     */
    public static String actionName(int action) {
        switch (action) {
            case 1:
                return "Add";
            case 2:
                return "Remove";
            case 3:
                return "Replace";
            case 4:
                return "Reset";
            default:
                return "null";
        }
    }

    /**
     * The codes of the eight pan directions, in declaration order.
     */
    public static int[] panDirectionValues() {
        return new int[] {1, 2, 3, 4, 5, 6, 7, 8};
    }
}
