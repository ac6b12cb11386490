package app.render;

import android.view.View;

/**
 * A chart element with a view that can be asked to draw again.
 */
public interface Invalidatable {
    View getView();

    /**
     * Asks for a new frame.
     */
    void invalidateElement();
}
