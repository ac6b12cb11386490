package app.paint;

import core.Component;
import core.Refreshable;

/**
 * Refreshable component that can be given a Renderer and reports readiness.
 */
public interface RenderHost extends Component, Refreshable {
    boolean isReady();

    void setRenderer(Renderer value);
}
