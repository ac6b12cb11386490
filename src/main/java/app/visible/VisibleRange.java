package app.visible;

/**
 * The x extent a render pass draws, in the series' own x type; the pass picks the points from the
 * last one at or before min to the first one at or after max.
 */
public final class VisibleRange {
    public final Comparable min;
    public final Comparable max;

    public VisibleRange(Comparable min, Comparable max) {
        this.min = min;
        this.max = max;
    }
}
