/*
 * Modifier group that, once attached, listens to chart events. When attached with validate true,
 * it also listens to annotation and selection events on the event bus. Chart change and lifecycle
 * callbacks go either to AppSettings handlers, with this group passed in, or to every child
 * modifier. detachServices reverses attach step by step and unsubscribes from the bus before the
 * locator is dropped.
 */
package chart.collection;

import app.chart.surface.ChartSurface;
import app.observable.ChangeArgs;
import app.scene.Annotation;
import app.util.AppSettings;
import chart.events.ChartEvents;
import chart.events.EventBus;
import chart.events.Listener;
import chart.events.Subscription;
import chart.gesture.ChartModifier;
import chart.render.ObjectWrapper;
import chart.selection.SelectionEvent;
import chart.services.ServiceLocator;

import java.util.List;

public final class RenderableSeriesGroup extends ParentGroup<ChartModifier> {
    /**
     * Bus subscriptions exist only when attach ran with validate true; detachServices unsubscribes
     * them under the same servicesEnabled check.
     */
    public Subscription selectionHandler;

    public Subscription annotationHandler;

    public final OwnerListener annotationListener = new OwnerListener(this);

    /**
     * Passes this group itself as the handler list, so selection events reach its modifiers.
     */
    public final SelectionListener selectionListener = new SelectionListener(this);

    public RenderableSeriesGroup(List<? extends ChartModifier> values) {
        super(values);
    }

    public RenderableSeriesGroup() {
    }

    @Override
    public final void attach(ServiceLocator services, boolean validate) {
        // These fields are set before attachAll because it reads services, servicesEnabled and
        // dataContext; isAttached also lets items added later be attached.
        this.services = services;
        this.isAttached = true;
        this.servicesEnabled = validate;
        this.dataContext = services.getService(ChartSurface.class);

        attachAll(this);

        // detachServices calls removeListener on this field, so it must follow an attach.
        chartEvents = services.getService(ChartEvents.class);
        chartEvents.addListener(this);

        if(validate) {
            EventBus bus = services.getService(EventBus.class);
            annotationHandler = bus.subscribe(ObjectWrapper.class, annotationListener);
            selectionHandler = bus.subscribe(SelectionEvent.class, selectionListener);
        }
    }

    public final void disposeChildren() {
        for(ChartModifier child : this) {
            child.dispose();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void dispatchChange(int changeAction, ChangeArgs<?> args) {
        // Annotation changes are pushed to each child modifier; the other listed actions go to
        // AppSettings with this group; any other action is ignored.
        switch(changeAction) {
            case X_AXES_CHANGED:
                AppSettings.onAdd(this, args);
            break;

            case Y_AXES_CHANGED:
                AppSettings.onRemove(this, args);
            break;

            case SERIES_CHANGED:
                AppSettings.onReplace(this, args);
            break;

            case ANNOTATIONS_CHANGED:
                dispatchToChildren((ChangeArgs<Annotation>) args);
            break;

            case MODIFIERS_CHANGED:
                AppSettings.onMove(this, args);
            break;
        }
    }

    public final void dispatchToChildren(ChangeArgs<Annotation> args) {
        for(ChartModifier m : this) {
            m.dispatch(args);
        }
    }

    /**
     * Called by OwnerListener with the object published on the bus; each child is notified in list
     * order.
     */
    public final void notifyAnnotationChanged(ObjectWrapper<?> data) {
        for(ChartModifier m : this) {
            m.onAnnotationChanged(data);
        }
    }

    @Override
    public final void dispatchLifecycle(int lifecycleState) {
        // DISPOSED disposes every child; the other listed states go to AppSettings; any other
        // state is ignored.
        switch (lifecycleState) {
            case STARTED:
                AppSettings.onCreate(this);
            break;

            case STOPPED:
                AppSettings.onStart(this);
            break;

            case LAYOUT_CHANGED:
                AppSettings.onStop(this);
            break;

            case DISPOSED:
                disposeChildren();
            break;
        }
    }

    @Override
    public final void detachServices() {
        // Unsubscribing needs the locator, so it runs before services is cleared below.
        if(servicesEnabled) {
            EventBus bus = services.getService(EventBus.class);
            bus.unsubscribe(annotationHandler);
            bus.unsubscribe(selectionHandler);
        }

        chartEvents.removeListener(this);
        chartEvents = null;

        // detachAll still sees servicesEnabled here, so surface deregistration happens before that
        // flag is reset.
        detachAll(this);
        dataContext = null;
        services = null;
        isAttached = false;
        servicesEnabled = false;
    }

    /**
     * Bus listener for ObjectWrapper events that casts the payload and forwards it to the group's
     * children.
     */
    public static final class OwnerListener implements Listener {
        public final RenderableSeriesGroup owner;

        public OwnerListener(RenderableSeriesGroup owner) {
            this.owner = owner;
        }

        @Override
        public final void onEvent(Object data) {
            owner.notifyAnnotationChanged((ObjectWrapper<?>) data);
        }
    }
}
