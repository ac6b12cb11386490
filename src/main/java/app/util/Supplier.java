/*
 * Functional interface returning a value of type T, usable as a lambda.
 */
package app.util;

@FunctionalInterface
public interface Supplier<T> {
    T get();
}
