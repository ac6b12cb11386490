package range;

public interface DoubleRangeList extends RangeList<Double> {
  /**
   * Returns the list's Double elements as primitive doubles.
   */
  double[] toDoubleArray();
}
