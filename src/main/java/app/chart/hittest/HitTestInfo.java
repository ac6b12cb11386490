package app.chart.hittest;

import android.graphics.PointF;

import chart.render.Clearable;

/**
 * Represents and holds a single hit test result, which is then distributed
 * to {@link HitTestableSeries} instances.
 *
 * @see HitTestableSeries
 * @see HitTestable
 */
public final class HitTestInfo implements Clearable {
    public final PointF hitPoint = new PointF();

    /**
     * Indicate whether the hit test info is empty
     */
    public boolean isEmpty;
    /**
     * represents an index in a data or in a pixel space.
     */
    public int dataIndex;

    /**
     * represents an index in the original data space.
     */
    public int sourceIndex;

    public boolean isHitRange;
    public boolean isHit;

    /**
     * Resets to the empty state. The NaN hit point and -1 indices mark no result, so values from a
     * previous test never carry over.
     */
    @Override
    public final void clear() {
        isEmpty = true;
        hitPoint.set(Float.NaN, Float.NaN);
        dataIndex = -1;
        sourceIndex = -1;
        isHitRange = false;
        isHit = false;
    }
}
