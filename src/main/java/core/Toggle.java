package core;

/**
 * An on/off setting that tells its listener when the value changes.
 */
public final class Toggle extends ToggleState {
    public interface ToggleListener {
        void onChanged(boolean newValue);
    }

    public final ToggleListener listener;

    public Toggle(ToggleListener listener, boolean defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    public void setFlag(boolean newValue) {
        if (value == newValue) {
            return;
        }
        value = newValue;
        listener.onChanged(newValue);
    }
}
