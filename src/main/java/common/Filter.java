package common;

/**
 * Accepts or rejects one item of a collection.
 */
public interface Filter {
    boolean accept(Object obj);
}
