package wrap;

/**
 * Carries one object as an event payload.
 */
public class BaseWrapper<T> {
    public final T value;

    public BaseWrapper(T value) {
        this.value = value;
    }
}
