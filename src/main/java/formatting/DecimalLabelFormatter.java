/*
 * Formats axis values with two java.text.DecimalFormat instances, one for tick labels and one for
 * cursor labels. updatePatterns replaces their patterns with the axis' format strings. Each format
 * is locked on its own object for every use, because DecimalFormat is not thread-safe, so the two
 * kinds of label never wait on each other.
 */
package formatting;

import app.chart.AxisCore;
import app.chart.label.LabelFormatter;
import app.util.AppSettings;

import java.text.DecimalFormat;

/**
 * Formats numbers with the axis' text format (tick labels) and cursor text format (cursor labels).
 */
public class DecimalLabelFormatter implements LabelFormatter<AxisCore> {
    public final DecimalFormat labelFormat;
    public final DecimalFormat cursorFormat;

    /**
     * The digits give the fraction digits used until the axis patterns are read.
     */
    public DecimalLabelFormatter(int labelDigits, int cursorDigits) {
        labelFormat = new DecimalFormat();
        labelFormat.setMaximumFractionDigits(labelDigits);
        cursorFormat = new DecimalFormat();
        cursorFormat.setMaximumFractionDigits(cursorDigits);
    }

    @Override
    public CharSequence formatCursorLabel(double value) {
        synchronized (cursorFormat) {
            return cursorFormat.format(value);
        }
    }

    @Override
    public void updatePatterns(AxisCore axis) {
        String label = axis.getLabelFormat();
        String cursor = axis.getValueFormat();
        // An axis without a cursor pattern shows cursor values the way it shows tick labels.
        if (AppSettings.isNullOrEmpty(cursor)) {
            cursor = label;
        }
        synchronized (labelFormat) {
            // A null or empty pattern leaves the format as it is, so the fraction digits from the
            // constructor stay in force.
            if (!AppSettings.isNullOrEmpty(label)) {
                labelFormat.applyPattern(label);
            }
        }
        synchronized (cursorFormat) {
            if (!AppSettings.isNullOrEmpty(cursor)) {
                cursorFormat.applyPattern(cursor);
            }
        }
    }

    @Override
    public CharSequence formatLabel(double value) {
        synchronized (labelFormat) {
            return labelFormat.format(value);
        }
    }
}
