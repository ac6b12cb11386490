/*
 * A RangeList of Integer values that can also copy its elements out as an int array.
 */
package range;

public interface IntegerRangeList extends RangeList<Integer> {
  int[] toIntArray();
}
