package app.action;

/**
 * A callback with one argument.
 */
public interface Action<T> {
    void invoke(T arg);
}
