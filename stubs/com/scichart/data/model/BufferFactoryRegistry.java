// Stand-in for the chart library's public buffer-factory registry (com.scichart.data.model): a thin
// face over the project's own range.BufferFactory, which fills this map with its factories when
// it loads; loading it here fills the map before its first read.
package com.scichart.data.model;

import java.util.HashMap;

public final class BufferFactoryRegistry {
    public static final HashMap factories = new HashMap();

    static {
        try {
            Class.forName("range.BufferFactory");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
