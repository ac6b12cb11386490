package app.chart.format;

import app.chart.label.AbstractLabelProvider;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;
import range.Range;
import ticks.TickCoordinates;

import java.util.ArrayList;

/**
 * Numeric tick provider: major ticks at a round step (1, 2 or 5 times a power of ten) that gives
 * at most the axis' major tick count over the visible range, minor ticks between them.
 */
public class DefaultLabelProvider extends AbstractLabelProvider {
    public DefaultLabelProvider() {
        super(2);
    }

    /**
     * The smallest of 1, 2, 5 x 10^n that is at least the given step.
     */
    public static double niceStep(double rawStep) {
        if (!(rawStep > 0) || Double.isInfinite(rawStep)) {
            return 0;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double fraction = rawStep / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return nice * magnitude;
    }

    /**
     * Adds the multiples of step within [min, max] (offset by origin) to major, and the minor
     * subdivisions between them to minor; returns whether the first major tick has an even index.
     */
    public static boolean fillTicks(DoubleValues minor, DoubleValues major, double min, double max, double step, int minorCount, double origin) {
        if (!(step > 0) || !(max >= min)) {
            return true;
        }
        long first = (long) Math.ceil((min - origin) / step - 1e-9);
        long last = (long) Math.floor((max - origin) / step + 1e-9);
        double minorStep = minorCount > 0 ? step / minorCount : 0;
        for (long i = first - 1; i <= last; i++) {
            double value = origin + i * step;
            if (i >= first) {
                major.add(value);
            }
            for (int j = 1; minorStep > 0 && j < minorCount; j++) {
                double m = value + j * minorStep;
                if (m >= min && m <= max) {
                    minor.add(m);
                }
            }
        }
        return (first & 1) == 0;
    }

    @Override
    public boolean isValid(DoubleValues majorTicks) {
        return majorTicks.size() > 0;
    }

    @Override
    public void computeTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        Range range = axis.getVisibleRange();
        double min = range.getMinValue();
        double max = range.getMaxValue();
        double step = niceStep((max - min) / Math.max(1, axis.getMajorTickCount()));
        ((TickCoordinates) state).startsWithBand = fillTicks(minorTicks, majorTicks, min, max, step, axis.getMinorTickCount(), 0);
    }

    @Override
    public void computeIndices(IntegerValues output, DoubleValues majorTicks) {
        for (int i = 0, n = majorTicks.size(); i < n; i++) {
            output.add(i);
        }
    }

    @Override
    public CharSequence formatDouble(Double value) {
        throw new UnsupportedOperationException("A tick provider does not format labels");
    }

    @Override
    public CharSequence formatComparable(Comparable value) {
        throw new UnsupportedOperationException("A tick provider does not format labels");
    }

    @Override
    public void fillLabels(ArrayList list, DoubleValues coords) {
        throw new UnsupportedOperationException("A tick provider does not format labels");
    }
}
