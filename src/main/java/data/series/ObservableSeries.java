package data.series;

import app.framework.Suspendable;

import model.ChartModel;

/**
 * Provides observer registration, a count and a data check for a series.
 */
public interface ObservableSeries extends Suspendable {
    void addObserver(ChartModel observer);

    int getCount();

    String getSeriesName();

    boolean hasData();

    void removeObserver(ChartModel observer);
}
