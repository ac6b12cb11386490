/*
 * Two flags: whether the values are sorted ascending and whether they are evenly spaced.
 */
package range;

public interface RangeOptions {
  boolean isSortedAscending();

  boolean isEvenlySpaced();
}
