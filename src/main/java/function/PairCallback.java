package function;

/**
 * Takes two values.
 */
public interface PairCallback<A, B> {
    void accept(A first, B second);
}
