package app.ui.support;

import com.google.android.gms.internal.measurement.u0_2;

import java.util.Date;

/**
 * Date limits of the chart's calendar (date) axis.
 */
public final class CalendarAxis {
    public static final Date MaxDate = new Date(u0_2.MAX_DATE_MILLIS);
}
