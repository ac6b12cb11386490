/*
 * Observer that keeps an AttachableCollection's items bound to its services: it detaches removed
 * items and attaches added ones, but only while the owner is attached.
 */
package chart.collection;

import app.observable.ChangeArgs;
import app.observable.ChangeObserver;
import app.observable.ObservableList;
import chart.gesture.ModifierApi;

import java.util.ArrayList;

public final class CollectionChangeHandler implements ChangeObserver<ModifierApi> {
    public final AttachableCollection<?> owner;

    public CollectionChangeHandler(AttachableCollection<?> owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void onChanged(ObservableList<ModifierApi> sender, ChangeArgs<ModifierApi> args) {
        ArrayList<ModifierApi> oldItems = args.oldItems;
        ArrayList<ModifierApi> newItems = args.newItems;

        AttachableCollection owner = this.owner;

        // Removed items are detached even when the owner is not attached; detachAll skips the
        // surface step unless servicesEnabled is true.
        if(oldItems != null) {
            owner.detachAll(oldItems);
        }

        // On a replace, the old items are detached before the new ones are attached.
        if(newItems != null && owner.isAttached) {
            owner.attachAll(newItems);
        }
    }
}
