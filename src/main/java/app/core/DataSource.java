package app.core;

import range.Range;

/**
 * A source of values whose extent an axis can range over.
 */
public interface DataSource {
    Range getDataRange();
}
