/*
 * Indexable series that also exposes its Y values as a list.
 */
package data.series;

import range.RangeList;

public interface RangeSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IndexableSeries<TX, TY> {
    RangeList<TY> getYBuffer();
}
