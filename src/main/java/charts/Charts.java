/*
 * Supplies a series builder that wraps a new ChartModel and strokes it in the chosen colour at one
 * density-independent pixel.
 */
package charts;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.paint.AxisLineStyle;
import builder.SeriesBuilder;
import renderers.ChartModel;

/**
 * Builders of the chart's series.
 */
public final class Charts {
    private Charts() {
    }

    /**
     * Builds a line series drawn with an antialiased 1 dp stroke.
     */
    public static final class Builder extends SeriesBuilder {
        public final float strokeWidth;

        public Builder(DisplayMetrics displayMetrics) {
            super(new ChartModel());
            // Converted once, for example 2 px at a density of 2.0, and reused by each withColor
            // call.
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, displayMetrics);
        }

        @Override
        public Builder withColor(int color) {
            ((ChartModel) series).setStroke(new AxisLineStyle(color, true, strokeWidth));
            return this;
        }
    }
}
