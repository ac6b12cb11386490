/*
 * Chart item reporting its point count, name and whether it has data, and accepting ChartModel
 * observers.
 */
package data.series;

import core.ChartItem;

import model.ChartModel;

public interface ObservableSeries extends ChartItem {
    void addObserver(ChartModel observer);

    int getCount();

    String getSeriesName();

    boolean hasData();

    void removeObserver(ChartModel observer);
}
