package search;

/**
 * How a sorted search picks an index when the value is not found exactly: Exact gives -1,
 * Nearest the closer neighbour, RoundDown the one before and RoundUp the one after.
 */
public enum SearchMode {
    Exact,
    Nearest,
    RoundDown,
    RoundUp
}
