package app.core;

import app.chart.clip.ClipMode;
import range.Range;

/**
 * Pan and zoom in pixels and fractions of the visible range.
 */
public interface Scrollable {
    /**
     * Moves the visible range by the given pixels, clipped as the mode says against the maximum range.
     */
    void scroll(float pixels, ClipMode clipMode);

    /**
     * Moves the visible range by the given pixels, clipped as the mode says against the given range.
     */
    void scrollWithin(float pixels, ClipMode clipMode, Range clipRange);

    /**
     * Grows (positive) or shrinks (negative) the visible range at each end by a fraction of its span.
     */
    void zoomBy(double minFraction, double maxFraction);
}
