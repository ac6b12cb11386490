package app.cache;

/**
 * Marks a cache of shared instances.
 */
public interface Cache {
}
