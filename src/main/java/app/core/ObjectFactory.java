package app.core;

/**
 * Makes new instances for an ObjectPool.
 */
public interface ObjectFactory {
    Object create();
}
