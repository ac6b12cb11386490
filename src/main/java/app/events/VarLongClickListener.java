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
        Fragment_DB_Standard fg = fragment;
        if (fg.itemPickerDialog == null) {
            // Only one picker at a time: dashboardState stays set until VarSelectCallback clears
            // it. The view must be a ParaCubeView.
            fg.itemPickerDialog = new ItemPickerDialog(new VarSelectCallback(fg, view), ((ParaCubeView)view).getVarInf());
            fg.itemPickerDialog.show(fg.getParentFragmentManager(), "Select Var");
        }
        // Returning false leaves the long click unconsumed, so the view's other click handling
        // still runs.
        return false;
    }
}
