package app.ui.support;

import com.google.android.gms.internal.measurement.SharedHelpers;

import java.util.Date;

/**
 * Date limits of the chart's calendar (date) axis.
 */
public final class CalendarAxis {
    public static final Date MaxDate = new Date(SharedHelpers.MAX_DATE_MILLIS);
}
