/*
 * Handles a tap in ItemPickerDialog's list. It records the chosen VarInfo, marks it in the adapter
 * and reports it to the callback, then optionally closes the picker after a short delay.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.DeferredStepRunnable;

import ixtavia.VarInfo;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    @NonNull
    public final ItemPickerDialog owner;

    public ListItemClickListener(@NonNull ItemPickerDialog ownerIn) {
        owner = ownerIn;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.selected = (VarInfo)(adapterView.getItemAtPosition(position));
        ItemAdapter adapter = owner.adapter;
        adapter.selectedCode = owner.selected.code;
        // Invalidating makes the list rebuild its rows against the new selectedCode.
        adapter.notifyDataSetInvalidated();

        owner.callback.onVarSelected(owner.selected);
        if (owner.dismissOnSelect) {
            // Removing the listener stops further taps from reporting a second selection during
            // the 200 ms before the deferred step runs.
            owner.listView.setOnItemClickListener(null);
            owner.listView.postDelayed( new DeferredStepRunnable(10, this), 200L);
        }
    }
}
