package core;

import android.graphics.PointF;
import android.view.View;

/**
 * A view-backed chart element that tells whether a point lies on it and maps points into its own
 * coordinates.
 */
public interface HitTester {
    /**
     * Moves the point from the source's coordinates into this element's.
     */
    boolean translatePoint(PointF point, HitTester source);

    boolean isPointWithinBounds(float x, float y);

    View getView();
}
