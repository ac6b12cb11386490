/*
 * Saved view state that carries a map of named Bundles besides the superclass state. The parcel
 * holds the superclass state, then the entry count, the keys as a string array and the Bundles as
 * a typed array, with keys and values paired by index. The parcel constructor reads in exactly the
 * order writeToParcel writes. CREATOR lets Parcel rebuild instances and passes a class loader
 * along when one is given.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {

    /**
     * Required for parcelizing implementations.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR
            = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel input) {
            // Without a loader, null is passed on to the constructor and AbsSavedState.
            return new ExtendableSavedState(input, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel input, ClassLoader loader) {
            return new ExtendableSavedState(input, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcel from, ClassLoader loader) {
        super(from, loader);

        // The count comes first so both arrays can be sized before reading; readStringArray and
        // readTypedArray fill the arrays passed in.
        int size = from.readInt();
        String[] keys = new String[size];
        from.readStringArray(keys);
        Bundle[] values = new Bundle[size];
        from.readTypedArray(values, Bundle.CREATOR);

        // Keys come from a map when written, so each key appears once and put never overwrites an
        // entry.
        this.states = new SimpleArrayMap<>(size);

        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], values[i]);
        }
    }

    public ExtendableSavedState() {
        super(EMPTY_STATE);
        // Not supported: this state is only restored from a parcel.
        throw new NullPointerException();
    }

    @Override
    public final String toString() {
        // The identity hash in hex tells instances apart in logs.
        return "ExtendableSavedState{" +
               Integer.toHexString(System.identityHashCode(this)) +
               " states=" + states + "}";
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);

        final SimpleArrayMap<String, Bundle> states = this.states;
        int size = states.size();
        out.writeInt(size);
        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];
        // SimpleArrayMap index order keeps each key at the same position as its Bundle in the two
        // arrays.
        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }

        out.writeStringArray(keys);
        // Flags 0 are used for the Bundles, whatever flags were given to this method.
        out.writeTypedArray(values, 0);
    }
}
