/*
 * Wraps one coordinate calculator typed as TCoordinateCalculator.
 */
package app.chart;

import app.chart.coords.CoordinateCalculator;
import app.chart.coords.DefaultCoordinateCalculator;

public final class CoordinateHolder<TCoordinateCalculator extends CoordinateCalculator> {
    public final TCoordinateCalculator calculator;

    public CoordinateHolder(DefaultCoordinateCalculator calculator) {
        // Unchecked cast: TCoordinateCalculator must be a supertype of
        // DefaultCoordinateCalculator, or users of the field get a ClassCastException.
        this.calculator = (TCoordinateCalculator) calculator;
    }
}
