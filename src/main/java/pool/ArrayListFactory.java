/*
 * Supplies a new, empty raw ArrayList each time a pool needs a fresh instance.
 */
package pool;

import java.util.ArrayList;

public final class ArrayListFactory implements Pools.Factory {
    @Override
    public final Object create() {
        return new ArrayList();
    }
}
