package numerics;

import search.SearchMode;

/**
 * Which neighbour a sorted search takes for a value between two items.
 */
public enum Rounding {
    RoundDown(SearchMode.RoundDown),
    RoundUp(SearchMode.RoundUp);

    public final SearchMode searchMode;

    Rounding(SearchMode searchMode) {
        this.searchMode = searchMode;
    }
}
