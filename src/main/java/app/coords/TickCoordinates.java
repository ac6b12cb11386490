package app.coords;

import com.scichart.core.model.FloatValues;

/**
 * Tick positions in pixels along the axis.
 */
public class TickCoordinates {
    public final FloatValues majorTicks = new FloatValues();
    public final FloatValues minorTicks = new FloatValues();

    public void clear() {
        majorTicks.clear();
        minorTicks.clear();
    }
}
