/*
 * After each change, keeps at most one axis in the list flagged as primary. An observer added in
 * the constructor picks the first primary among the added axes. Failing that, it keeps the first
 * primary already in the list, or else promotes the list's first element. It then clears the flag
 * on every other axis. getAxisById finds an axis by id and rejects ids that match more than one
 * axis.
 */
package chart.collection;

import app.chart.Axis;
import app.observable.ChangeArgs;
import app.observable.ChangeObserver;
import app.observable.ObservableList;

import java.util.ArrayList;
import java.util.Objects;

public final class AxisCollection extends ObservableList<Axis> {
    public AxisCollection() {
        super();

        ChangeObserver<Axis> observer = new ChangeObserver<Axis>() {
            @Override
            public final void onChanged(ObservableList<Axis> sender, ChangeArgs<Axis> args) {
                // Example: for list [A primary, B], adding C flagged primary makes C the winner
                // and clears A and B; adding an unflagged D instead keeps A and clears B and D.
                ArrayList<Axis> newItems = args.newItems;
                Axis newPrimary = null;

                if(newItems != null) {
                    for(int i = 0, size = newItems.size(); i < size; i++) {
                        Axis axis = newItems.get(i);

                        if(axis.isPrimary()) {
                            newPrimary = axis;
                            break;
                        }
                    }
                }

                if(newPrimary == null) {
                    Axis oldPrimary = null;

                    for(int i = 0, size = AxisCollection.this.size(); i < size; i++) {
                        Axis axis = AxisCollection.this.get(i);

                        if(axis.isPrimary()) {
                            oldPrimary = axis;
                            break;
                        }
                    }

                    // No axis is primary yet, so the first element is promoted; on an empty list
                    // nothing is set and the loop below does nothing.
                    if(oldPrimary == null) {
                        newPrimary = sender.isEmpty() ? null : sender.get(0);

                        if(newPrimary != null) {
                            newPrimary.setPrimary(true);
                        }
                    }
                    else {
                        newPrimary = oldPrimary;
                    }
                }

                // Every axis except the chosen one is cleared, including any earlier primary that
                // lost to a newly added one.
                for(Axis a : sender) {
                    if(a == newPrimary) {
                        continue;
                    }

                    a.setPrimary(false);
                }
            }
        };

        synchronized (this) {
            observers.remove(observer);
        }
        addObserver(observer);

        // If no axis is flagged, the first one is promoted, which is the same fallback the
        // observer uses.
        Axis currentPrimary = isEmpty() ? null : get(0);
        boolean hasPrimary = false;

        //noinspection ForLoopReplaceableByForEach
        for(int i = 0, size = size() ; i < size; i++ ) {
            if(get(i).isPrimary()) {
                hasPrimary = true;
                break;
            }
        }

        if(!hasPrimary && currentPrimary != null) {
            currentPrimary.setPrimary(true);
        }
    }

    public final Axis getAxisById(String axisId) {
        try {
            Axis found = null;

            for(int i = 0, size = size(); i < size; i++) {
                Axis axis = get(i);

                // Objects.equals lets a null axisId match axes whose id is null; when nothing
                // matches, the method returns null.
                if(Objects.equals(axis.getId(), axisId)) {
                    if(found != null) {
                        throw new UnsupportedOperationException("There is more than on element");
                    }

                    found = axis;
                }
            }

            return found;
        }
        catch (UnsupportedOperationException ex) {
            // The duplicate-match exception is caught here and rethrown with the id in its
            // message; Objects.toString turns a null id into "null".
            String id = Objects.toString(axisId);

            throw new UnsupportedOperationException(String.format(
                    "AxisCollection.getAxisById('%s') returned more than one axis with the ID=%s. Please check you have assigned correct axis Ids when you have multiple axes in SciChart",
                    id,
                    id
            ));
        }
    }
}
