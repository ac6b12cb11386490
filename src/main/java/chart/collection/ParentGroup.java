/*
 * Abstract attachable modifier collection that also listens for chart events; subclasses set
 * chartEvents when they attach.
 */
package chart.collection;

import chart.events.ChartEventListener;
import chart.events.ChartEvents;
import chart.gesture.ModifierApi;

import java.util.List;

public abstract class ParentGroup<T extends ModifierApi> extends AttachableCollection<T> implements ChartEventListener {
    public ChartEvents chartEvents;

    public ParentGroup() {
        super();
    }

    public ParentGroup(List<? extends T> values) {
        super(values);
    }
}
