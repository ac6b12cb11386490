package app.core;

import chart.core.ChangeListener;

/**
 * A text pattern of an axis; setting a different one tells the listener.
 */
public class LabelFormatter {
    public final ChangeListener listener;
    public String pattern;

    public LabelFormatter(ChangeListener listener) {
        this.listener = listener;
    }

    public void setPattern(String pattern) {
        if (!java.util.Objects.equals(this.pattern, pattern)) {
            this.pattern = pattern;
            listener.onChanged();
        }
    }
}
