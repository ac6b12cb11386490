/*
 * Numeric axis over Double values, starting from the range 0 to 10 with its own AxisContainer. The
 * constructor sets default formats and installs its label providers and range calculator, each
 * swapped in by detach, attach and invalidate. Values convert to double through Number, and only a
 * DoubleRange counts as a usable range.
 */
package app.chart;

import android.content.Context;

import app.chart.bounds.DefaultRangeCalculator;
import app.chart.bounds.RangeCalculator;
import app.chart.format.DefaultLabelProvider;
import app.chart.label.AbstractLabelProvider;
import app.chart.label.NumericLabelProvider;
import app.util.AppSettings;
import chart.core.ObservableField;
import chart.core.ObservableInt;
import range.DoubleRange;
import range.Range;

public class LinearAxis extends NumericAxis<Double> implements ScaledAxis {

    /**
     * The scale type defaults to None; changing it relayouts the axis.
     */
    public final ObservableField<ScaleType> scaleType = new ObservableField<>(relayoutListener, ScaleType.None);

    public LinearAxis(Context context) {
        super(new DoubleRange(0d, 10d), new AxisContainer(context));
        labelFormat.setDefault("0.###");
        valueFormat.setDefault("0.##");
        ObservableInt minorCount = minorTickCount;
        // Touches the count only while it still holds its default and differs from 5, then reports
        // the change through onValueChanged.
        if (minorCount.isDefault && minorCount.value != 5) {
            minorCount.value = 5;
            minorCount.onValueChanged(5);
        }

        // The tick provider becomes the primary tool, and the numeric provider becomes the
        // secondary one that formats labels and values.
        DefaultLabelProvider primary = new DefaultLabelProvider();
        AbstractLabelProvider oldPrimary = tickProvider;
        if (oldPrimary != primary) {
            AppSettings.detach(this, oldPrimary);
            tickProvider = primary;
            AppSettings.attach(this, primary);
            invalidate(true);
        }

        NumericLabelProvider secondary = new NumericLabelProvider();
        AbstractLabelProvider oldSecondary = labelProvider;
        if (oldSecondary != secondary) {
            AppSettings.detach(this, oldSecondary);
            labelProvider = secondary;
            AppSettings.attach(this, secondary);
            invalidate(true);
        }

        // Replaces the range calculator that getRangeForDisplay reads.
        DefaultRangeCalculator calculator = new DefaultRangeCalculator();
        RangeCalculator oldCalculator = this.rangeCalculator;
        if (oldCalculator != calculator) {
            AppSettings.detach(this, oldCalculator);
            this.rangeCalculator = calculator;
            AppSettings.attach(this, calculator);
            invalidate(true);
        }
    }

    @Override
    public final double toDouble(Comparable comparable) {
        // Any non-Number value throws ClassCastException.
        return ((Number) comparable).doubleValue();
    }

    @Override
    public final Class<? extends Range<Double>> getRangeType() {
        return DoubleRange.class;
    }

    @Override
    public final ScaleType getScaleType() {
        return scaleType.value;
    }
}
