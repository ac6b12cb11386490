package app.renderdata;

import app.chart.coords.CoordinateCalculator;

/**
 * What one render pass of a series works on: the index range of the points it draws and the
 * calculators that map x and y values to pixels.
 */
public abstract class RenderPassData {
    public final IndexRange indexRange = new IndexRange();
    public CoordinateCalculator xCalculator;
    public CoordinateCalculator yCalculator;

    /**
     * Empties what the previous pass gathered.
     */
    public abstract void clear();

    /**
     * The number of points gathered for this pass.
     */
    public abstract int size();

    /**
     * Maps the first size gathered points to pixel coordinates.
     */
    public abstract void updateCoordinates(int size);

    /**
     * First and last point index of a pass, both inclusive.
     */
    public static final class IndexRange {
        public int min;
        public int max;
    }
}
