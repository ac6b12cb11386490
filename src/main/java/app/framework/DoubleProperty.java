package app.framework;

import chart.core.ChangeListener;

/**
 * A double property whose owner writes value directly and then calls notifyChanged, which tells
 * the listener.
 */
public final class DoubleProperty {
    public final ChangeListener listener;
    public double value;

    public DoubleProperty(ChangeListener listener, double value) {
        this.listener = listener;
        this.value = value;
    }

    public final void notifyChanged() {
        listener.onChanged();
    }
}
