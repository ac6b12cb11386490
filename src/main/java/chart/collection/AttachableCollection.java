/*
 * Observable list of modifiers that binds its items to a service locator. Subclasses supply
 * attach, which stores the locator and the surface. attachAll gives the services to each item and,
 * when servicesEnabled, registers the item with the surface attachment service; detachAll undoes
 * both steps. A CollectionChangeHandler added in the constructor keeps later additions and
 * removals in step with the attached state.
 */
package chart.collection;

import app.chart.surface.ChartSurface;
import app.lifecycle.Activatable;
import app.observable.ChangeObserver;
import app.observable.ObservableList;
import app.surface.SurfaceAttachmentService;
import chart.gesture.ModifierApi;
import chart.services.ServiceAware;
import chart.services.ServiceLocator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public class AttachableCollection<T extends ModifierApi> extends ObservableList<T> implements Activatable, ServiceAware, chart.services.ServiceProvider {
    public ServiceLocator services;

    /**
     * Surface passed to SurfaceAttachmentService.attach for each item; it is read only while
     * servicesEnabled is true.
     */
    public ChartSurface dataContext;

    /**
     * Read by CollectionChangeHandler: items added while this is false are not attached.
     */
    public boolean isAttached = false;

    public boolean servicesEnabled = false;

    public AttachableCollection(List<? extends T> values) {
        super(values);

        // The double cast lets the handler, typed on ModifierApi, be registered as an observer of
        // T.
        addObserver((ChangeObserver<T>)(Object)new CollectionChangeHandler(this));
    }

    public AttachableCollection() {
        this(Collections.emptyList());
    }

    public void attach(ServiceLocator services, boolean validate) {
        // subclasses supply the actual attach logic
        throw new NullPointerException();
    }

    public final void attachAll(Collection<T> values) {
        for(T m : values) {
            m.attachServices(services);

            // Surface registration happens only when attach ran with validate true.
            if(servicesEnabled) {
                services.getService(SurfaceAttachmentService.class).attach(dataContext, m);
            }
        }
    }

    public final void detachAll(Collection<T> values) {
        for(T m : values) {
            // Surface deregistration runs before the item drops its services, the reverse of the
            // order in attachAll.
            if(servicesEnabled) {
                services.getService(SurfaceAttachmentService.class).detach(m);
            }

            m.detachServices();
        }
    }

    @Override
    public final boolean isAttached() {
        return isAttached;
    }

    @Override
    public final ServiceLocator getServices() {
        return services;
    }

    @Override
    public final void attachServices(ServiceLocator services) {
        // On this path validate is always true; only a direct attach call can leave surface
        // registration off.
        attach(services, true);
    }

    /**
     * Detaches every item, then forgets the services.
     */
    @Override
    public void detachServices() {
        detachAll(this);
        dataContext = null;
        services = null;
        isAttached = false;
        servicesEnabled = false;
    }
}
