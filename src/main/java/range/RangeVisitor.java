package range;

public interface RangeVisitor<T extends Comparable<T>> {
  /**
   * Told the old bounds after a change, as raw Comparable values, not T.
   */
  void onBoundsChanged(Comparable oldMin, Comparable oldMax);
}
