package range;

import numerics.Rounding;
import search.SearchMode;

public interface IndexedRangeList<T extends Comparable<T>> extends RangeList<T>, RangeOptions {
  /**
   * Finds the position of value; searchMode chooses how the match is picked.
   */
  int indexOfValue(T value, SearchMode searchMode);

  /**
   * indexOfValue for a value typed only as Comparable.
   */
  default int findIndex(Comparable value, Rounding rounding) {
    return indexOfValue((T) value, rounding.searchMode);
  }
}
