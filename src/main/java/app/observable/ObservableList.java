/*
 * An ArrayList that reports each mutation to registered observers after the mutation is applied.
 * Every mutating method fills the shared changes object, calls dispatchChange, and clears the
 * object in a finally block. Observers therefore see a populated ChangeArgs only during their
 * callback and must copy anything they keep. Removals by value go through removeElement and
 * removeAt, so each removed item fires its own notification. The observer list is guarded by the
 * list's monitor, but element changes run outside any lock.
 */
package app.observable;

import android.util.Log;

import com.google.android.gms.internal.measurement.SharedHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ObservableList<E> extends ArrayList<E> {

    /**
     * Read and written only inside synchronized(this) blocks.
     */
    public final ArrayList<ChangeObserver<E>> observers = new ArrayList();
    
    // Reused for every notification and cleared afterwards
    public final ChangeArgs<E> changes = new ChangeArgs();

    @Override
    public void add(int index, E element) {
        // Notification follows the insertion, so an out-of-range index throws before any observer
        // is called.
        super.add(index, element);
        ChangeArgs<E> args = this.changes;
        try {
            args.action = 1;
            args.newIndex = index;
            args.newItems.add(element);
            dispatchChange(args);
        } finally {
            args.clear();
        }
    }
    
    @Override
    public void clear() {
        ChangeArgs<E> args = this.changes;
        try {
            args.action = 4;
            // Old items are copied before super.clear() empties the list. Action 4 records no
            // indices.
            args.oldItems.addAll(this);
            super.clear();
            dispatchChange(args);
        } finally {
            args.clear();
        }
    }
    
    public ObservableList() {
        
    }
    
    
    public ObservableList(List<? extends E> elements) {
        super(elements);
    }
    
    
    public final void addObserver(ChangeObserver<E> observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            SharedHelpers.addIfAbsent(observer, this.observers);
        }
    }
    
    
    public final void removeObserver(ChangeObserver<E> observer) {
        synchronized (this) {
            this.observers.remove(observer);
        }
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> elements) {
        boolean changed = super.addAll(index, elements);
        // An empty collection changes nothing and produces no notification.
        if (changed) {
            ChangeArgs<E> args = this.changes;
            try {
                args.action = 1;
                args.newIndex = index;
                args.newItems.addAll(elements);
                dispatchChange(args);
            } finally {
                args.clear();
            }
        }
        return changed;
    }
    
    
    @Override
    public boolean add(E element) {
        // Captured before appending: with 3 elements the new one lands at index 3, which becomes
        // newIndex.
        int index = size();
        super.add(element);
        ChangeArgs<E> args = this.changes;
        try {
            args.action = 1;
            args.newIndex = index;
            args.newItems.add(element);
            dispatchChange(args);
        } finally {
            args.clear();
        }
        return true;
    }
    
    
    @Override
    public boolean addAll(Collection<? extends E> elements) {
        int index = size();
        boolean changed = super.addAll(elements);
        if (changed) {
            ChangeArgs<E> args = this.changes;
            try {
                args.action = 1;
                args.newIndex = index;
                args.newItems.addAll(elements);
                dispatchChange(args);
            } finally {
                args.clear();
            }
        }
        return changed;
    }

    @Override
    public E remove(int index) {
        // Routed through removeAt so that removal by index notifies like the other removals.
        return removeAt(index);
    }

    @Override
    public boolean remove(Object object) {
        return removeElement(object);
    }
    
    @Override
    public boolean removeAll(Collection<?> elements) {
        HashSet<?> set = new HashSet(elements);
        boolean changed = false;
        // Walks from the end and removes matches one at a time through removeElement, which takes
        // the first equal element. Each removal sends its own notification with that element's
        // index.
        for (int i = size() - 1; i >= 0; i--) {
            Object item = get(i);
            if (set.contains(item)) {
                changed |= removeElement(item);
            }
        }
        return changed;
    }
    
    
    @Override
    public void removeRange(int start, int end) {
        ChangeArgs<E> args = this.changes;
        try {
            // Items are collected before super.removeRange deletes them. An empty range still
            // notifies, with no old items.
            args.action = 2;
            args.oldIndex = start;
            ArrayList<E> oldItems = args.oldItems;
            for (int i = start; i < end; i++) {
                oldItems.add(get(i));
            }
            super.removeRange(start, end);
            dispatchChange(args);
        } finally {
            args.clear();
        }
    }
    
    
    @Override
    public boolean retainAll(Collection<?> elements) {
        HashSet<?> set = new HashSet(elements);
        boolean changed = false;
        // Same per-item removal as removeAll, but for elements absent from the given collection.
        for (int i = size() - 1; i >= 0; i--) {
            Object item = get(i);
            if (!set.contains(item)) {
                changed |= removeElement(item);
            }
        }
        return changed;
    }
    
    
    @Override
    public E set(int index, E element) {
        ChangeArgs<E> args = this.changes;
        // The element is replaced first, so an invalid index throws before the shared args are
        // touched. Only oldIndex is recorded, since the position is unchanged.
        E oldElement = super.set(index, element);
        try {
            args.action = 3;
            args.oldIndex = index;
            args.oldItems.add(oldElement);
            args.newItems.add(element);
            dispatchChange(args);
        } finally {
            args.clear();
        }
        return oldElement;
    }
    
    
    public final E removeAt(int index) {
        E element = super.remove(index);
        ChangeArgs<E> args = this.changes;
        try {
            args.action = 2;
            args.oldIndex = index;
            args.oldItems.add(element);
            dispatchChange(args);
        } finally {
            args.clear();
        }
        return element;
    }

    public final void dispatchChange(ChangeArgs<E> args) {
        
        // Snapshot the observers under the lock, notify outside of it
        ChangeObserver[] observers;
        int length;
        synchronized (this) {
            length = this.observers.size();
            observers = new ChangeObserver[length];
            this.observers.toArray(observers);
        }
        
        // Observers run in the order they were registered. The first one to throw is logged and
        // the loop stops, so later observers miss that change.
        for (int i = 0; i < length; i++) {
            try {
                observers[i].onChanged(this, args);
            } catch (Exception ex) {
                Log.e("Exception", null, ex);
                break;
            }
        }
    }
    
    
    public final boolean removeElement(Object object) {
        // Matches through indexOf, so only the first equal element is removed.
        int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }
}
