package app.chart.surface;

import app.chart.layout.LayoutTarget;
import app.chart.hittest.HitTestable;
import app.framework.ServiceHost;
import app.framework.ViewContainer;

/**
 * Combines hit testing, service lookup, child views and layout, and declares nothing of its own.
 */
public interface RenderableSeriesArea extends HitTestable, ServiceHost, ViewContainer, LayoutTarget {
}
