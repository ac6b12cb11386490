package range;

public interface RangeVisitor<T extends Comparable<T>> {
  /**
   * Gets the bounds of one interval as raw Comparable values, not T.
   */
  void visit(Comparable from, Comparable to);
}
