package config;

import java.io.File;
import java.util.Locale;

/**
 * App-wide state shared by the activities, the screens and the device link. Set at start by
 * RacingBattApplication and OpeningActivity, then changed by the screens and the live data.
 */
public final class AppSettings {
    /** Redacted placeholders, written at start and read by nothing in the app. */
    public static String sharedKey;
    public static byte[] secretBytes;

    /** true shows temperatures in °C, false in °F (prefs "AppSysInf"/"UnitTemp"). */
    public static boolean unitTemp;
    /** Folder for the firmware files and records, or null when external storage is not there. */
    public static File dataDir;
    public static String selectedMode;
    public static String hexVersion;
    public static Locale locale;

    public static boolean formatRequested;
    public static boolean keepScreenOn;
    public static boolean debugMode;
    public static boolean tryLater;

    /**
     * Dashboard indicators, set from the live frames, in field order: params 12/13 (malf), -420
     * (CAN error), -360 (boss) and -361 (eco, which the personal settings' eco row also reads).
     */
    public static boolean malfIndicator;
    public static boolean canIndicator;
    public static boolean boosIndicator;
    public static boolean ecoIndicator;

    private AppSettings() {
    }
}
