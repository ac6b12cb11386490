package chart.core;

/**
 * An observable boolean property; without a default it starts at false.
 */
public class ObservableBoolean extends ObservableField<Boolean> {
    public ObservableBoolean(ChangeListener listener) {
        super(listener, false);
    }

    public ObservableBoolean(ChangeListener listener, boolean defaultValue) {
        super(listener, defaultValue);
    }

    /**
     * The explicit setter under its other name.
     */
    public final void setFlag(boolean newValue) {
        setValue(newValue);
    }
}
