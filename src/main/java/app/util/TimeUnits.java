/*
 * Hands a day count to AppUtils.daysToMillis and returns its result unchanged.
 */
package app.util;

import app.ui.util.AppUtils;

/**
 * Time span conversions.
 */
public final class TimeUnits {
    private TimeUnits() {
    }

    public static long daysToMillis(double days) {
        return AppUtils.daysToMillis(days);
    }
}
