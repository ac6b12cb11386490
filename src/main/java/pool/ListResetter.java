/*
 * Empties a pooled List with clear() so that a list given back to a pool holds no stale elements.
 */
package pool;

import java.util.List;

public final class ListResetter implements Pools.Resetter {
    @Override
    public final void reset(Object list) {
        ((List) list).clear();
    }
}
