package app.paint;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

/**
 * Provides the configuration parameters for an outline
 * paint object.
 *
 */
public abstract class StrokeStyle extends android.support.v4.media.StyleBase {
    public final boolean antiAlias;
    public final float[] dashIntervals;
    public final float strokeWidth;

    /**
     * dashIntervals is always null from this constructor.
     */
    public StrokeStyle(boolean antiAlias, float strokeWidth) {
        super();
        this.antiAlias = antiAlias;
        this.dashIntervals = null;
        this.strokeWidth = strokeWidth;
    }

    public abstract int getColor();

    /**
     * Set-up a pen runs before its paint is configured. The pens here need none; dashIntervals
     * is fixed at construction.
     */
    public void prepare() {
    }

    /**
     * The same as applyTo (the name the chart modifiers use).
     */
    public final void apply(Paint target) {
        applyTo(target);
    }

    /**
     * Sets up the target paint for stroke rendering.
     */
    public final void applyTo(Paint target) {
        // Butt caps end each stroke exactly at its endpoints.
        target.setStyle(Paint.Style.STROKE);
        target.setColor(getColor());
        target.setStrokeWidth(strokeWidth);
        target.setAntiAlias(antiAlias);
        target.setStrokeCap(Paint.Cap.BUTT);
        float[] dashed = dashIntervals;
        if (dashed != null) {
            target.setPathEffect(new DashPathEffect(dashed, 0f));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check keeps subclasses with equal base fields from comparing equal
        // across types.
        if (o == null || getClass() != o.getClass()) return false;
        StrokeStyle that = (StrokeStyle) o;
        return antiAlias == that.antiAlias &&
                Float.compare(that.strokeWidth, strokeWidth) == 0 &&
                Arrays.equals(dashIntervals, that.dashIntervals);
    }

    @Override
    public int hashCode() {
        int result = (antiAlias ? 1 : 0);
        // Both zero widths hash as 0, matching equals wherever Float.compare reports equality.
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        result = 31 * result + Arrays.hashCode(dashIntervals);
        return result;
    }

    @Override
    public boolean isVisible() {
        // Returns false for zero, negative or NaN widths.
        return strokeWidth > 0;
    }
}
