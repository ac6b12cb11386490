/*
 * A parcelable List of comparable values with insert and add operations that take a Range, and
 * min/max queries that write into a Range argument.
 */
package range;

import android.os.Parcelable;

import java.util.List;

public interface RangeList<T extends Comparable<T>> extends List<T>, Parcelable {

  void insertRange(int pos, int size, Range<T> range);

  void addRange(Range<T> range);

  boolean addAllValues(T[] values);

  void getMinMax(Range<T> range);

  void getMinMaxInRange(int start, int end, Range<T> range);
}
