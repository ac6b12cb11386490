/*
 * A RangeList of Date values that can also copy its elements out as a long array.
 */
package range;

import java.util.Date;

public interface DateRangeList extends RangeList<Date> {
  long[] toLongArray();
}
