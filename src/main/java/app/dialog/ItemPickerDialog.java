package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.device.BleUartManager;
import com.dradeto.eracingbattery.R;
import ixtavia.VarInfo;

/**
 * Picks one of the monitored variables for a dashboard cube ("Select Var"). A row tap hands the
 * variable to the callback; cancel hands it null.
 */
public final class ItemPickerDialog extends DialogFragment {

    public interface SelectionCallback {
        void onVarSelected(VarInfo selectedVar);
    }

    public final SelectionCallback callback;
    public VarInfo selected;
    public ItemAdapter adapter;
    public ListView listView;
    public boolean dismissOnSelect = true;
    public boolean cancelled = false;

    public ItemPickerDialog(SelectionCallback callbackIn, VarInfo current) {
        callback = callbackIn;
        selected = current;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_itempicker, container, false);
        // the same list the cube steps through on a click
        adapter = new ItemAdapter(inflater.getContext(), BleUartManager.instance.monitor.allParams,
                selected == null ? Integer.MIN_VALUE : selected.code);
        listView = view.findViewById(R.id.item_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
        view.findViewById(R.id.button_cancel).setOnClickListener(new CancelClickListener(this));
        return view;
    }
}
