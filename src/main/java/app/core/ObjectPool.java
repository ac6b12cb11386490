package app.core;

import java.util.ArrayDeque;

/**
 * Free instances kept for reuse; items and the factory are used under lock.
 */
public final class ObjectPool<T> {
    public final ObjectFactory factory;
    public final Object lock = new Object();
    public final ArrayDeque<T> items = new ArrayDeque<>();

    public ObjectPool(ObjectFactory factory) {
        this.factory = factory;
    }
}
