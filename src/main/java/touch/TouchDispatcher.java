package touch;

import app.chart.surface.ModifierSurface;

/**
 * A modifier that hands touches on to its children over one surface, under a group label.
 */
public interface TouchDispatcher {
    ModifierSurface getTouchSurface();

    String getLabel();
}
