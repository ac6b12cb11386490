package data.series;

/**
 * Told when a data series' data or name changed.
 */
public interface SeriesObserver {
    void onSeriesChanged();
}
