package app.paint;

import core.Component;
import core.Refreshable;

/**
 * Refreshable component that can be given a Renderer and reports whether it is transparent.
 */
public interface RenderHost extends Component, Refreshable {
    boolean isTransparent();

    void setRenderer(Renderer value);
}
