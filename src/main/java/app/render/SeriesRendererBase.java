/*
 * Adds an oversampling test that renderers share and leaves drawSeries to subclasses.
 */
package app.render;

import range.IntShortRange;

import sampling.SamplingMode;

public abstract class SeriesRendererBase<TX extends Comparable<TX>, TY extends Comparable<TY>>
        implements SeriesRenderer<TX, TY> {
    public static boolean isOverSampled(SamplingMode pointMode, IntShortRange adjustedRange, int deviceAASamples) {
        // Both bounds must be Integers or the casts throw. Example: bounds 0 and 100 with 4
        // samples give 101 > 16, so the result is true unless the mode is None.
        int renderedPointCount = ((Integer) adjustedRange.maximum).intValue() - ((Integer) adjustedRange.minimum).intValue();
        return renderedPointCount + 1 > 4 * deviceAASamples
                && pointMode != SamplingMode.None;
    }
}
