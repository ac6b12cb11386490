package scene;

import core.ChangeSource;
import core.ContextAware;

import services.ServiceClient;
import chart.style.StyleReceiver;
import app.chart.surface.ChartEventSource;

/**
 * Combines the service, style, change, context, scene and chart event roles into one type.
 */
public interface ChartScene extends ServiceClient,
        StyleReceiver, ChangeSource, ContextAware, SceneObject, ChartEventSource {
    void begin();

    void clearState();

    void flushBuffer();

    int getCount();

    void release();

    String getLabel();

    String getTitle();
}
