package range;

import search.SearchMode;

public interface IndexedRangeList<T extends Comparable<T>> extends RangeList<T>, RangeOptions {
  /**
   * Finds the position of value; searchMode chooses how the match is picked.
   */
  int indexOfValue(T value, SearchMode searchMode);
}
