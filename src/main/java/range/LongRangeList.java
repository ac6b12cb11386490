/*
 * A RangeList of Long values that can also copy its elements out as a long array.
 */
package range;

public interface LongRangeList extends RangeList<Long> {
  long[] toLongArray();
}
