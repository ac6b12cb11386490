package chart.render;

import app.chart.surface.ChartSurface;

import cache.ResourceCache;

import view.CacheBase;

/**
 * Holds the surface and the pooled background image; lastSizeHash is compared on every frame.
 */
public final class BackgroundCache extends CacheBase {
    public final ChartSurface surface;
    public final ResourceCache pool = new ResourceCache(8);
    /**
     * Start value; a frame with no pooled image rebuilds regardless.
     */
    public int lastSizeHash = -32;

    public BackgroundCache(ChartSurface chartSurface) {
        this.surface = chartSurface;
    }

    /**
     * Does nothing here; the pool and the last hash are kept.
     */
    @Override
    public final void clear() {
    }
}
