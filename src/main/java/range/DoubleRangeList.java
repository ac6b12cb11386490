package range;

public interface DoubleRangeList extends RangeList<Double> {
  /**
   * Returns the list's Double elements as primitive doubles.
   */
  double[] toDoubleArray();

  /**
   * The elements as primitive doubles (toDoubleArray under the name the series code uses).
   */
  default double[] getItemsArray() {
    return toDoubleArray();
  }
}
