package chart.render;

import app.chart.surface.ChartSurface;

import app.cache.ResourceKey;

/**
 * Holds the surface and the pooled background image; lastSizeHash is compared on every frame.
 */
public final class BackgroundCache implements Clearable {
    public final ChartSurface surface;
    public final ResourceKey imageKey = new ResourceKey(8);
    /**
     * Start value; a frame with no pooled image rebuilds regardless.
     */
    public int lastSizeHash = -32;

    public BackgroundCache(ChartSurface chartSurface) {
        this.surface = chartSurface;
    }

    /**
     * Does nothing here; the image key and the last hash are kept.
     */
    @Override
    public final void clear() {
    }
}
