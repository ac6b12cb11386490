package chart.core;

/**
 * An observable int property; without a default it starts at 0.
 */
public class ObservableInt extends ObservableField<Integer> {
    public ObservableInt(ChangeListener listener) {
        super(listener, 0);
    }

    public ObservableInt(ChangeListener listener, int defaultValue) {
        super(listener, defaultValue);
    }
}
