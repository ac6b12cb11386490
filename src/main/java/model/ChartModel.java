package model;

import data.series.SeriesObserver;

/**
 * Observer of a data series: the renderable series drawing it.
 */
public interface ChartModel extends SeriesObserver {
}
