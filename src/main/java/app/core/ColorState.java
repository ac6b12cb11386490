package app.core;

import chart.core.ChangeListener;
import chart.core.ObservableInt;

/**
 * An observable colour (an int) whose listener applies it where it is shown.
 */
public final class ColorState extends ObservableInt {
    public ColorState(Listener listener) {
        super(listener);
    }

    public interface Listener extends ChangeListener {
    }
}
