/*
 * A RangeList of Short values that can also copy its elements out as a short array.
 */
package range;

public interface ShortRangeList extends RangeList<Short> {
  short[] toShortArray();
}
