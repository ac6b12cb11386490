/*
 * Declares one rendering call that takes a point series, index and range lists, a sampling mode, a
 * y clip range, drawing flags, and a color hue and saturation.
 */
package app.render;

import com.scichart.data.model.Point2DSeries;

import range.IndexedRangeList;
import range.IntShortRange;
import range.RangeList;

import sampling.SamplingMode;

public interface SeriesRenderer<TX extends Comparable<TX>, TY extends Comparable<TY>> {
    /**
     * No parameter uses TX or TY. Implementations may throw any checked exception, so callers must
     * handle Exception.
     */
    void drawSeries(
            Point2DSeries series,
            IndexedRangeList indexRange,
            RangeList adjustedRange,
            SamplingMode pointMode,
            IntShortRange yClipRange,
            boolean xAscending,
            boolean closedPolygon,
            boolean discontinuousLineMode,
            int discontinuousPointsPretendingContinuous,
            double colorHueDegrees,
            double colorSaturationPercent
    ) throws Exception;
}
