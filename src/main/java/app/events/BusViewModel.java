/*
 * A ViewModel whose constructor unregisters the new instance from the default EventBus.
 */
package app.events;

import androidx.lifecycle.ViewModel;

public final class BusViewModel extends ViewModel {
    public BusViewModel() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
