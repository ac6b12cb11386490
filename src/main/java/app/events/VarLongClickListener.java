package app.events;

import android.view.View;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

import app.dialog.ItemPickerDialog;

public final class VarLongClickListener implements View.OnLongClickListener {
    private final Fragment_DB_Standard fragment;

    public VarLongClickListener(Fragment_DB_Standard fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (fragment.itemPickerDialog == null) {
            // Only one picker at a time: itemPickerDialog stays set until VarSelectCallback clears
            // it. The view must be a ParaCubeView.
            fragment.itemPickerDialog = new ItemPickerDialog(new VarSelectCallback(fragment, view), ((ParaCubeView)view).getVarInf());
            fragment.itemPickerDialog.show(fragment.getParentFragmentManager(), "Select Var");
        }
        // Returning false leaves the long click unconsumed, so the view's other click handling
        // still runs.
        return false;
    }
}
