package core;

import android.util.SparseArray;

/**
 * Base for disposable objects, with helpers that dispose what they own.
 */
public abstract class DisposableBase implements Disposable {

    /**
     * Disposes every value of the array that is a Disposable, then empties the array.
     */
    public static void disposeAll(SparseArray<?> items) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object item = items.valueAt(i);
            if (item instanceof Disposable) {
                ((Disposable) item).dispose();
            }
        }
        items.clear();
    }

    public static void disposeIfPresent(Disposable item) {
        if (item != null) {
            item.dispose();
        }
    }
}
