package app.empty;

/**
 * The outcome of an operation that gives an R; EmptyHolder.Empty is the one without a value.
 */
public interface Result<R> {
}
