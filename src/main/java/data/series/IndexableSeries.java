/*
 * Series data that also exposes its X values as an indexed list.
 */
package data.series;

import range.IndexedRangeList;

public interface IndexableSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends SeriesData<TX, TY> {
    IndexedRangeList<TX> getXValueList();
}
