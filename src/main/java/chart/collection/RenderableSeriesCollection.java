/*
 * Observable list of renderable series that adds nothing to ObservableList.
 */
package chart.collection;

import app.observable.ObservableList;
import chart.series.RenderableSeries;

public final class RenderableSeriesCollection extends ObservableList<RenderableSeries> {
}
