package common;

import range.Range;

/**
 * Makes a new range of one value type.
 */
public interface RangeCreator {
    Range create();
}
