/*
 * Declares what a chart modifier offers beyond ModifierApi: a primary axis, an annotation surface,
 * data-change notifications and disposal. dispatch and onAnnotationChanged are default forwards,
 * so implementers override only onDataChanged and setAnnotationSurface.
 */
package chart.gesture;

import app.chart.Axis;
import app.chart.surface.ChartEventSource;
import app.chart.surface.EventHandler;
import app.chart.surface.ResizeListener;
import app.observable.ChangeArgs;
import chart.render.ObjectWrapper;
import scene.SceneNode;

public interface ChartModifier extends ModifierApi, ResizeListener, ChartEventSource, EventHandler {
    Axis getPrimaryAxis();

    void setAnnotationSurface(ObjectWrapper renderSurface);

    void onDataChanged(ChangeArgs<SceneNode> args);

    void dispose();

    /**
     * Same as onDataChanged: the annotations changed.
     */
    default void dispatch(ChangeArgs args) {
        onDataChanged(args);
    }

    /**
     * Same as setAnnotationSurface: the frame's render message.
     */
    default void onAnnotationChanged(ObjectWrapper data) {
        setAnnotationSurface(data);
    }
}
