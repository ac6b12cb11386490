/*
 * Combines hit testing, service lookup, child views and layout for the series area; declares no
 * members of its own.
 */
package app.chart.surface;

import app.chart.layout.LayoutTarget;
import chart.services.ServiceProvider;
import core.HitTester;
import app.framework.ViewContainer;

public interface RenderableSeriesArea extends HitTester, ServiceProvider, ViewContainer, LayoutTarget {
}
