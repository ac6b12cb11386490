/*
 * Describes one change to an observable list: the kind of change, the items removed and added, and
 * the positions involved. One instance is meant to be refilled and cleared repeatedly, and
 * equality and hashing cover all five fields.
 */
package app.observable;

import androidx.fragment.app.EnumHelpers;

import java.util.ArrayList;

import app.common.Clearable;
import app.enums.EnumCodes;

public final class ChangeArgs<E> implements Clearable {

    public final ArrayList<E> oldItems = new ArrayList<>();
    public final ArrayList<E> newItems = new ArrayList<>();

    // 1 = add, 2 = remove, 3 = replace, 4 = reset
    public int action;
    
    /**
     * -1 means no position was recorded. ObservableList sets oldIndex for removals and
     * replacements and newIndex for additions.
     */
    public int oldIndex = -1;
    public int newIndex = -1;

    @Override
    public final void clear() {
        this.oldItems.clear();
        this.newItems.clear();
        // Action 0 matches none of the listed codes, so a cleared instance describes no change.
        this.action = 0;
        this.newIndex = -1;
        this.oldIndex = -1;
    }

    @Override
	public final boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
        if (obj == null || ChangeArgs.class != obj.getClass()) {
            return false;
        }
		ChangeArgs other = (ChangeArgs) obj;
		if (this.oldIndex != other.oldIndex || this.newIndex != other.newIndex || !this.oldItems.equals(other.oldItems) || !this.newItems.equals(other.newItems) || this.action != other.action) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int hash = 0;
        hash = 31 * hash + this.oldItems.hashCode();
        hash = 31 * hash + this.newItems.hashCode();
        // The action code goes through EnumCodes.hash rather than being added directly like the
        // indices.
        hash = 31 * hash + EnumCodes.hash(this.action);
        hash = 31 * hash + this.oldIndex;
        return 31 * hash + this.newIndex;
	}

    @Override
    public final String toString() {
        return "CollectionChangedEventArgs{oldItems=" + this.oldItems + ", newItems=" + this.newItems + ", action=" + EnumHelpers.actionName(this.action) + ", oldIndex=" + this.oldIndex + ", newIndex=" + this.newIndex + '}';
    }
}
