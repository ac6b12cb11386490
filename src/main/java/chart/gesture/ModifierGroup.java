/*
 * Groups child chart modifiers so they act as one. Lifecycle, style, data, annotation and touch
 * calls are forwarded to the children, mostly through RenderableSeriesGroup and AppSettings
 * helpers. Attaching the group attaches its children with the same locator and registers the group
 * with AppSettings; detaching reverses both. Touch and preview-touch events go to children in list
 * order, so an earlier child that marks the event handled can keep later disabled children from
 * seeing it.
 */
package chart.gesture;

import app.chart.Axis;
import app.chart.surface.ModifierSurface;
import app.observable.ChangeArgs;
import scene.SceneNode;
import chart.collection.RenderableSeriesGroup;
import chart.render.ObjectWrapper;
import chart.services.ServiceLocator;
import chart.style.ChartStyle;
import java.util.Arrays;
import java.util.Iterator;
import chart.selection.SelectionEvent;
import app.util.AppSettings;
import app.chart.metrics.SizeInfo;
import touch.TouchDispatcher;
import touch.TouchEvent;

public final class ModifierGroup extends ChartModifierBase implements TouchDispatcher {
    // A collection of chart modifiers for this group.
    public RenderableSeriesGroup modifiers;

    /**
     * Returned by getLabel; starts empty.
     */
    public String label = "";

    public ModifierGroup() {
        // Starts with an empty child collection. The swap logic detaches any previous collection,
        // and it attaches the new one only when the group is already attached.
        RenderableSeriesGroup value = new RenderableSeriesGroup(Arrays.asList(new ChartModifier[0]));
        RenderableSeriesGroup modifiers = this.modifiers;
        if (modifiers != value) {
            if (modifiers != null) {
                modifiers.detachServices();
            }
            this.modifiers = value;

            if (this.services.attached) {
                value.attach(this.surface.getServices(), false);
            }
        }
    }

    @Override
    public final void addLayoutCallback(ChangeArgs<? extends SizeInfo> listener) {
        AppSettings.addLayoutCallback(this.modifiers, listener);
    }

    @Override
    public final void addResizeCallback(ChangeArgs<? extends SizeInfo> listener) {
        AppSettings.addResizeCallback(this.modifiers, listener);
    }

    @Override
    public final void onDataChanged(ChangeArgs<SceneNode> args) {
        this.modifiers.dispatchToChildren((ChangeArgs) args);
    }

    @Override
    public final void dispose() {
        this.modifiers.disposeChildren();
    }

    @Override
    public final void addStartListener(ChangeArgs<Axis> handler) {
        AppSettings.addStartListener(this.modifiers, handler);
    }

    @Override
    public final void onStart() {
        AppSettings.start(this.modifiers);
    }

    @Override
    public final void setAnnotationSurface(ObjectWrapper annotationSurface) {
        this.modifiers.notifyAnnotationChanged(annotationSurface);
    }

    @Override
    public final void applyStyle(ChartStyle style) {
        for (ChartModifier modifier : this.modifiers) {
            modifier.applyStyle(style);
        }
    }

    @Override
    public final void addStopListener(ChangeArgs<Axis> handler) {
        AppSettings.addStopListener(this.modifiers, handler);
    }

    @Override
    public final void onStop() {
        AppSettings.stop(this.modifiers);
    }

    @Override
    public final void onResized() {
        AppSettings.resized(this.modifiers);
    }

    @Override
    public final void onTouch(TouchEvent touchEvent) {
        int i = 0;
        for (int size = this.modifiers.size(); i < size; i++) {
            ChartModifier modifier = this.modifiers.get(i);

            // A child gets the event when it is interactive and either enabled or the event is
            // still unhandled. A disabled child therefore sees the event only until some handler
            // sets handled.
            if (modifier.isInteractive() && (modifier.isEnabled() || !touchEvent.handled)) {
                modifier.onTouch(touchEvent);
            }
        }
    }

    @Override
    public final void handle(SelectionEvent touchInput) {
        Iterator<ChartModifier> iterator = this.modifiers.iterator();

        while (iterator.hasNext()) {
            iterator.next().handle(touchInput);
        }
    }

    @Override
    public final ModifierSurface getTouchSurface() {
        return super.getModifierSurface();
    }

    @Override
    public final void attachServices(ServiceLocator serviceLocator) {
        super.attachServices(serviceLocator);
        // Children are attached and the group is registered only if the host reports attached
        // after super.attachServices.
        if (this.services.attached) {
            this.modifiers.attach(serviceLocator, false);
            AppSettings.register(this);
        }
    }

    @Override
    public final void onPreviewTouch(TouchEvent touchEvent) {
        int i = 0;
        for (int size = this.modifiers.size(); i < size; i++) {
            ChartModifier modifier = this.modifiers.get(i);

            if (modifier.isInteractive() && (modifier.isEnabled() || !touchEvent.handled)) {
                modifier.onPreviewTouch(touchEvent);
            }
        }
    }

    @Override
    public final void detachServices() {
        // Children are detached only if the group was attached, but unregistering always runs.
        if (this.services.attached) {
            this.modifiers.detachServices();
        }
        AppSettings.unregister(this);
        super.surface = null;
        this.services.detachServices();
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}
