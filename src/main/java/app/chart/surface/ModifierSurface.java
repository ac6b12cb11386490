package app.chart.surface;

import app.chart.layout.LayoutTarget;
import core.HitTester;
import app.framework.ViewContainer;

/**
 * Combines hit testing, child views and layout, and declares nothing of its own.
 */
public interface ModifierSurface extends HitTester, ViewContainer, LayoutTarget {
}
