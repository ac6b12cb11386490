package app.cache;

/**
 * Identity key under which a render context keeps a resource (one per label renderer); the
 * number is the pool size it was made with.
 */
public final class ResourceKey {
    public final int capacity;

    public ResourceKey(int capacity) {
        this.capacity = capacity;
    }
}
