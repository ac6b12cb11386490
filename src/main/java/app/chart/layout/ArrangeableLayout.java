package app.chart.layout;

import app.chart.core.Attachable;
import app.chart.geometry.Size;

public interface ArrangeableLayout extends Attachable {
    /**
     * Returns the laid-out size; ChartLayout returns the series area size.
     */
    Size arrange(int width, int height);
}
