package model;

/**
 * Observer of a data series (the renderable series drawing it): told when the series' data or
 * name changed.
 */
public interface ChartModel {
    void onSeriesChanged();
}
