package builder;

import render.ChartRenderer;

/**
 * Builds a renderable series step by step; series is the one being built.
 */
public abstract class SeriesBuilder {
    public final ChartRenderer series;

    public SeriesBuilder(ChartRenderer series) {
        this.series = series;
    }

    /**
     * Gives the series its colour; returns this builder.
     */
    public abstract SeriesBuilder withColor(int color);
}
