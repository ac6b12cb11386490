package ticks;

import app.ticks.TickState;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

/**
 * Tick values in data units, as a tick provider computed them for the visible range.
 */
public final class TickCoordinates extends TickState {
    public final DoubleValues majorTicks = new DoubleValues();
    public final DoubleValues minorTicks = new DoubleValues();
    /**
     * Indices of the major ticks that carry a label.
     */
    public final IntegerValues indices = new IntegerValues();
    public boolean valid;

    public void clear() {
        majorTicks.clear();
        minorTicks.clear();
        indices.clear();
        valid = false;
    }
}
