package app.enums;

/**
 * Hash codes of enums the build stored as int codes (1-based, 0 = none).
 */
public final class EnumCodes {
    /**
     * The code itself: each constant has its own code, so equal constants hash alike.
     */
    public static int hash(int code) {
        return code;
    }
}
