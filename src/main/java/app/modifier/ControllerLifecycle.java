package app.modifier;

import chart.services.ServiceLocator;

/**
 * A controller that joins a modifier's services while the modifier is attached.
 */
public interface ControllerLifecycle {
    boolean isAttached();

    void onAttach(ServiceLocator services);

    void onDetach();
}
