/*
 * Holds one shared Empty instance, an implementation of Result that adds no members.
 */
package app.empty;

public final class EmptyHolder<R> {
    public static final Empty EMPTY = new Empty<>();

    public static final class Empty<R> implements Result<R> {}
}
