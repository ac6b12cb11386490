/*
 * A chart scene contract that combines service, style, invalidation, surface, event and
 * SceneObject roles, and adds label, title, count and buffer lifecycle calls.
 */
package scene;

import app.render.Invalidatable;
import app.framework.SurfaceComponent;

import chart.services.ServiceAware;
import chart.style.StyleReceiver;
import app.chart.surface.ChartEventSource;

public interface ChartScene extends ServiceAware,
        StyleReceiver, Invalidatable, SurfaceComponent, SceneObject, ChartEventSource {
    void begin();

    void clearState();

    void flushBuffer();

    int getCount();

    void release();

    String getLabel();

    String getTitle();
}
