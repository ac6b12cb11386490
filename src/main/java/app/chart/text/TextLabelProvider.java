/*
 * Converts the axis' tick values into pixel positions. update empties the cached state, reads the
 * major and minor tick values the tick provider left in its state, and maps each one through the
 * axis' coordinate calculator into the cache's matching list. Only update does work; every
 * tick-computing and label method throws UnsupportedOperationException.
 */
package app.chart.text;

import app.chart.AxisCore;
import app.chart.label.AbstractLabelProvider;
import app.chart.coords.CoordinateCalculator;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;
import tickcache.TickCache;
import ticks.TickCoordinates;

import java.util.ArrayList;

/**
 * Tick coordinates provider: turns the tick provider's values into pixel positions along the axis.
 */
public final class TextLabelProvider extends AbstractLabelProvider {
    public TextLabelProvider() {
        super(1);
    }

    @Override
    public void update() {
        // The state is cast to TickCache and the tick provider's state to TickCoordinates, so both
        // must hold those types before update runs.
        TickCache cache = (TickCache) state;
        // Cleared first so no position from the last pass survives.
        cache.clear();
        TickCoordinates ticks = (TickCoordinates) axis.getTickProvider().state;
        CoordinateCalculator calculator = axis.getCoordinateHolder().calculator;
        toPixels(cache.majorTicks, ticks.majorTicks, calculator);
        toPixels(cache.minorTicks, ticks.minorTicks, calculator);
    }

    private static void toPixels(FloatValues out, DoubleValues values, CoordinateCalculator calculator) {
        int size = values.size();
        // The output is resized to the input count before its array is taken, so the array is long
        // enough; an empty input gives an empty list.
        out.setSize(size);
        float[] dest = out.getItemsArray();
        double[] src = values.getItemsArray();
        for (int i = 0; i < size; i++) {
            // e.g. if the calculator maps 0..100 onto 0..400 px, values [0, 50, 100] become [0,
            // 200, 400].
            dest[i] = calculator.getCoordinate(src[i]);
        }
    }

    @Override
    public boolean isValid(DoubleValues majorTicks) {
        throw new UnsupportedOperationException("Tick coordinates come from the tick provider");
    }

    @Override
    public void computeTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        throw new UnsupportedOperationException("Tick coordinates come from the tick provider");
    }

    @Override
    public void computeIndices(IntegerValues output, DoubleValues majorTicks) {
        throw new UnsupportedOperationException("Tick coordinates come from the tick provider");
    }

    @Override
    public CharSequence formatDouble(Double value) {
        throw new UnsupportedOperationException("A tick coordinates provider does not format labels");
    }

    @Override
    public CharSequence formatComparable(Comparable value) {
        throw new UnsupportedOperationException("A tick coordinates provider does not format labels");
    }

    @Override
    public void fillLabels(ArrayList list, DoubleValues coords) {
        throw new UnsupportedOperationException("A tick coordinates provider does not format labels");
    }
}
