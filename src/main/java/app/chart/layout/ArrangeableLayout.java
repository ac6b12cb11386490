/*
 * Declares arrange, which lays content out within a width and height and returns a Size.
 */
package app.chart.layout;

import app.core.ServiceHolder;
import app.chart.geometry.Size;

public interface ArrangeableLayout extends ServiceHolder {
    Size arrange(int width, int height);
}
