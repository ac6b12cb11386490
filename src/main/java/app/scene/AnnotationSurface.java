package app.scene;

import app.chart.layout.LayoutTarget;
import app.framework.ViewContainer;

/**
 * A view layer above or below the series area that annotations are placed into.
 */
public interface AnnotationSurface extends LayoutTarget, ViewContainer {
}
