package holder;

/**
 * A value with the kind it was made for.
 */
public final class ValueHolder {
    public final int kind;
    public Object value;

    public ValueHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
