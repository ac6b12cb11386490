package chart.core;

import java.util.Objects;

/**
 * A property value that tells its listener when it changes. It stays a default (isDefault) until
 * set explicitly with setValue; setDefault only changes a value that is still a default, so a
 * style or constructor default never overrides what the caller set.
 */
public class ObservableField<T> {
    public final ChangeListener listener;
    public T value;
    public boolean isDefault = true;

    public ObservableField(ChangeListener listener) {
        this(listener, null);
    }

    public ObservableField(ChangeListener listener, T defaultValue) {
        this.listener = listener;
        this.value = defaultValue;
    }

    /**
     * Sets the value explicitly. The listener hears of it only when the value differs; the value
     * counts as explicit afterwards even when the listener throws.
     */
    public final void setValue(T newValue) {
        try {
            if (!Objects.equals(value, newValue)) {
                value = newValue;
                onValueChanged(newValue);
            }
        } finally {
            isDefault = false;
        }
    }

    /**
     * The explicit setter under its other name.
     */
    public final void set(T newValue) {
        setValue(newValue);
    }

    /**
     * Sets the value only while it is still a default.
     */
    public final void setDefault(T newValue) {
        if (isDefault && !Objects.equals(value, newValue)) {
            value = newValue;
            onValueChanged(newValue);
        }
    }

    public void onValueChanged(T newValue) {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
