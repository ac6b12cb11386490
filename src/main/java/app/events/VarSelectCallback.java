package app.events;

import android.view.View;

import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

import app.dialog.ItemPickerDialog;
import ixtavia.VarInfo;

public final class VarSelectCallback implements ItemPickerDialog.SelectionCallback {
    private final Fragment_DB_Standard fragment;
    private final View view;

    public VarSelectCallback(Fragment_DB_Standard fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onVarSelected(VarInfo selectedVar) {
        // A null selection leaves the current variable on the view.
        if (selectedVar != null) {
            ((ParaCubeView)view).setVarInf(selectedVar);
        }
        // Runs for both a selection and a null result. Clearing itemPickerDialog lets the next long
        // click open a new picker.
        fragment.itemPickerDialog.dismiss();
        fragment.itemPickerDialog = null;
    }
}
