package app.chart;

import android.content.Context;

import com.google.android.gms.internal.measurement.SharedHelpers;

import app.chart.label.DateLabelProvider;
import app.core.DefaultTickFormatter;
import app.core.LabelFormatter;
import app.core.NumericLabelProvider;
import app.util.AppSettings;
import app.util.TimeUnits;
import range.DateRange;
import range.Range;

import java.util.Date;

public final class DateAxis extends NumericAxis<Date> implements LabelProvider {

    public final LabelFormatter labelFormatter;

    public DateAxis(Context context) {
        super(
            new DateRange(
                new Date(new Date().getTime() - TimeUnits.daysToMillis(1.0)),
                new Date(new Date().getTime() + TimeUnits.daysToMillis(1.0))
            ),
            new AxisContainer(context)
        );
        labelFormatter = new LabelFormatter(listener);
        dateFormatter.setPattern("dd MMM yyyy");
        labelFormatter.setPattern("HH:mm:ss");
        // The tick count changes only while it is still default, so a value set earlier is kept.
        // The change event fires only when the value actually differs from 5.
        if (tickCountState.isDefault && tickCountState.value != 5) {
            tickCountState.value = 5;
            tickCountState.onValueChanged(5);
        }
        final NumericLabelProvider numericLabelProvider = new NumericLabelProvider();
        // A freshly created provider never equals the current field, so this swap runs every time.
        // The old provider is unbound before the field changes and the new one is bound after.
        if (tickProvider!= numericLabelProvider) {
            AppSettings.unbind(this, tickProvider);
            tickProvider = numericLabelProvider;
            AppSettings.bind(this, tickProvider);
            invalidate(true);
        }
        final DateLabelProvider dateLabelProvider = new DateLabelProvider();
        if (this.labelProvider!= dateLabelProvider) {
            AppSettings.unbind(this, this.labelProvider);
            this.labelProvider = dateLabelProvider;
            AppSettings.bind(this, this.labelProvider);
            invalidate(true);
        }
        final DefaultTickFormatter tickFormatter = new DefaultTickFormatter();
        if (this.rangeCalculator!= tickFormatter) {
            AppSettings.unbind(this, this.rangeCalculator);
            this.rangeCalculator = tickFormatter;
            AppSettings.bind(this, this.rangeCalculator);
            invalidate(true);
        }
    }

    @Override
    public final boolean isInRange(Range<Date> zoomRange) {
        // With no minimalZoom every range passes. Otherwise the range's width is compared with it
        // after both go through SharedHelpers.toDouble.
        return minimalZoom == null
                || SharedHelpers.toDouble(zoomRange.getMax().getTime()) - SharedHelpers.toDouble(zoomRange.getMin().getTime()) >= SharedHelpers.toDouble(minimalZoom);
    }

    @Override
    public final double toDouble(Comparable value) {
        return SharedHelpers.toDouble(value);
    }

    @Override
    public final Class<? extends Range<Date>> getDataSeriesType() {
        return DateRange.class;
    }

    @Override
    public final Class<? extends Comparable> getValueType() {
        // Callers that ask for the value type get Long, not Date, even though the axis is typed on
        // Date.
        return Long.class;
    }

    @Override
    public final String getTimePattern() {
        // The three patterns come from different sources: time from labelFormatter, date from
        // getLabelFormat, and cursor from getValueFormat.
        return labelFormatter.pattern;
    }

    @Override
    public final String getDatePattern() {
        return getLabelFormat();
    }

    @Override
    public final String getCursorPattern() {
        return getValueFormat();
    }
}
