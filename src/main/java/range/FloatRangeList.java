package range;

/**
 * A RangeList of Float values that can also copy its elements out as a float array.
 */
public interface FloatRangeList extends RangeList<Float> {
  float[] toFloatArray();
}
