package app.modifier;

import android.graphics.PointF;

import chart.view.SeriesView;

/**
 * Finds where a tooltip's point lies.
 */
public final class PointLocator {
    private PointLocator() {
    }

    /**
     * Told the tooltip view and its point.
     */
    public interface Callback {
        void accept(SeriesView view, PointF point);
    }
}
