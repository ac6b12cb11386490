/*
 * A RangeList of Byte values that can also copy its elements out as a primitive byte array.
 */
package range;

public interface ByteRangeList extends RangeList<Byte> {
  byte[] toByteArray();
}
