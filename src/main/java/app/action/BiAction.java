package app.action;

/**
 * A callback with two arguments, e.g. a deferred draw run with a canvas and its render context.
 */
public interface BiAction<A, B> {
    void invoke(A first, B second);
}
