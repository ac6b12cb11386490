package viewport;

import app.chart.AxisCore;

/**
 * Keeps the surface's axes and frames in step: told of visible range changes, it asks for a redraw.
 */
public interface ViewportManager {
    void onVisibleRangeChanged(AxisCore axis);

    /**
     * Asks the surface for a new frame.
     */
    void requestRedraw();
}
