/*
 * Connects the main battery screen layout to a BusViewModel and lets each of the six ParaCubeView
 * tiles step through the monitor's parameter list when tapped. The constructor maps the inflated
 * views into an array by ID_TO_INDEX, passes them to the superclass, marks the binding dirty and
 * requests a rebind. setViewModel and invalidateAll set bits in dirtyFlags. executeBindings reads
 * and clears those bits under the object lock, then attaches one shared VarInfClickListener to the
 * cubes. The listener reads parameters from BleUartManager.instance.monitor at click time.
 */
package app.binding.main;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.device.BleUartManager;
import app.device.VitalsMonitor;
import app.events.BusViewModel;
import ixtavia.VarInfo;

import com.dradeto.eracingbattery.BR;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.gauge.VarInf_TextView;
import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;
import com.dradeto.eracingbattery.ui.common.Fontello_TextView;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

import java.util.ArrayList;

public final class MainBatteryBindingImpl extends MainScreenBinding {
    /**
     * Created once and reused, so a single instance serves all six cubes; its model is refreshed
     * on every binding pass.
     */
    public VarInfClickListener clickListener;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation. The value is read and
     * written under the object lock.
     */
    public long dirtyFlags = -1;

    public MainBatteryBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Fills a 47-slot array of views; entries from 7 upward come from the ID_TO_INDEX table.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 47, null, ID_TO_INDEX));
    }

    private MainBatteryBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each array index must match the view type it is cast to; for example, slot 9 is
        // circlemask_img, which is cast to MaskImage_Circle.
        super(bindingComponent, view,
                (View) bindings[21], (View) bindings[23], (ImageView) bindings[31], (ImageView) bindings[32],
                (ImageView) bindings[33], (ImageView) bindings[34], (Roboto_TextView) bindings[24], (Roboto_TextView) bindings[22],
                (Fontello_TextView) bindings[18], (Fontello_TextView) bindings[17], (VarInf_TextView) bindings[37], (VarInf_TextView) bindings[40],
                (VarInf_TextView) bindings[43], (VarInf_TextView) bindings[46], (MaskImage_Circle) bindings[9], (ParaCubeView) bindings[1],
                (ParaCubeView) bindings[2], (ParaCubeView) bindings[3], (ParaCubeView) bindings[4], (ParaCubeView) bindings[5],
                (ParaCubeView) bindings[6], (Fontello_TextView) bindings[13], (Fontello_TextView) bindings[19], (Roboto_TextView) bindings[14],
                (VarInf_TextView) bindings[10],
                (Fontello_TextView) bindings[16], (Fontello_TextView) bindings[7], (ConstraintLayout) bindings[0], (Roboto_TextView) bindings[15]
        );
        // Once the root and cubes are held in fields, the tags used to locate them during mapping
        // are cleared.
        cubeView1.setTag(null);
        cubeView2.setTag(null);
        cubeView3.setTag(null);
        cubeView4.setTag(null);
        cubeView5.setTag(null);
        cubeView6.setTag(null);
        rootLayout.setTag(null);
        // Storing this binding under R.id.dataBinding lets the root view be traced back to its
        // binding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x2 asks for the first full pass; requestRebind schedules executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with 0x2, which still passes the 0x3 mask in
            // executeBindings, so the listeners are attached again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((BusViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observable, so no field change needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing the flags inside the lock keeps any change made while bindings
            // run for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BusViewModel viewModel = this.viewModel;
        VarInfClickListener clickListener = null;
        // With no view model, clickListener stays null, so the cubes below get a null listener and
        // any earlier listener is removed.
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            VarInfClickListener listener = this.clickListener;
            if (listener == null) {
                listener = new VarInfClickListener();
                this.clickListener = listener;
            }
            listener.model = viewModel;

            clickListener = listener;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            cubeView1.setOnClickListener(clickListener);
            cubeView2.setOnClickListener(clickListener);
            cubeView3.setOnClickListener(clickListener);
            cubeView4.setOnClickListener(clickListener);
            cubeView5.setOnClickListener(clickListener);
            cubeView6.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 also counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(BusViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR-ing keeps an invalidation bit that is still pending, so both reasons are served
            // by one pass.
            dirtyFlags |= 0x1L;
        }
        synchronized (this) {}
        requestRebind();
    }

    /**
     * Maps view IDs to slots in the bindings array; each slot must agree with the cast at the same
     * index in the constructor.
     */
    public static final SparseIntArray ID_TO_INDEX = new SparseIntArray();

    static {
        ID_TO_INDEX.put(R.id.menu_txv, 7);
        ID_TO_INDEX.put(R.id.image_logo, 8);
        ID_TO_INDEX.put(R.id.circlemask_img, 9);
        ID_TO_INDEX.put(R.id.main_value_txv, 10);

        ID_TO_INDEX.put(R.id.batInf_ConstraintLayout, 11);
        ID_TO_INDEX.put(R.id.linkstatus, 12);
        ID_TO_INDEX.put(R.id.connect_icon, 13);
        ID_TO_INDEX.put(R.id.linkinf_txv, 14);
        ID_TO_INDEX.put(R.id.specinf_txv, 15);

        ID_TO_INDEX.put(R.id.malf_light, 16);
        ID_TO_INDEX.put(R.id.can_err_light, 17);
        ID_TO_INDEX.put(R.id.boos_light, 18);
        ID_TO_INDEX.put(R.id.eco_light, 19);

        ID_TO_INDEX.put(R.id.ShowGroups_LinearLayout, 20);
        ID_TO_INDEX.put(R.id.Block1, 21);
        ID_TO_INDEX.put(R.id.ParaStatus_txv, 22);
        ID_TO_INDEX.put(R.id.Block2, 23);
        ID_TO_INDEX.put(R.id.CellStatus_txv, 24);
        ID_TO_INDEX.put(R.id.status_line, 25);

        ID_TO_INDEX.put(R.id.cube_ConstraintLayout, 26);
        ID_TO_INDEX.put(R.id.cube_TableLayout, 27);
        ID_TO_INDEX.put(R.id.tableRow_0, 28);
        ID_TO_INDEX.put(R.id.tableRow_1, 29);

        ID_TO_INDEX.put(R.id.cells_ConstraintLayout, 30);
        ID_TO_INDEX.put(R.id.Cell1, 31);
        ID_TO_INDEX.put(R.id.Cell2, 32);
        ID_TO_INDEX.put(R.id.Cell3, 33);
        ID_TO_INDEX.put(R.id.Cell4, 34);
        ID_TO_INDEX.put(R.id.cel1_Inf_txv, 35);
        ID_TO_INDEX.put(R.id.cell1_txv, 36);
        ID_TO_INDEX.put(R.id.cellVolt_1, 37);
        ID_TO_INDEX.put(R.id.cel2_Inf_txv, 38);
        ID_TO_INDEX.put(R.id.cell2_txv, 39);
        ID_TO_INDEX.put(R.id.cellVolt_2, 40);
        ID_TO_INDEX.put(R.id.cel3_Inf_txv, 41);
        ID_TO_INDEX.put(R.id.cell3_txv, 42);
        ID_TO_INDEX.put(R.id.cellVolt_3, 43);
        ID_TO_INDEX.put(R.id.cel4_Inf_txv, 44);
        ID_TO_INDEX.put(R.id.cell4_txv, 45);
        ID_TO_INDEX.put(R.id.cellVolt_4, 46);



    }
    public static final class VarInfClickListener implements View.OnClickListener{
        public BusViewModel model;

        @Override
        public final void onClick(View view) {
            // getClass is called only so that a NullPointerException is thrown if no model has
            // been assigned.
            this.model.getClass();
            if (view instanceof ParaCubeView) {
                ParaCubeView cube = (ParaCubeView) view;

                VarInfo CurVarInf =  cube.getVarInf();

                // step to the next parameter in the monitor's list, wrapping around to the first
                VitalsMonitor monitor = BleUartManager.instance.monitor;
                // The list is read at click time, so each tap sees the monitor's current list.
                ArrayList<VarInfo> params = monitor.allParams;
                VarInfo NewVarInf;
                if (params != null && params.size() != 0) {
                    // indexOf compares using VarInfo.equals. With three parameters and the cube
                    // showing the last one (index 2), the next index is 3, which wraps to 0. A
                    // parameter not in the list also restarts at 0.
                    int index = monitor.allParams.indexOf(CurVarInf);
                    if (index != -1) {
                        index++;
                        if (index >= monitor.allParams.size()) {
                            index = 0;
                        }
                    } else {
                        index = 0;
                    }
                    NewVarInf = monitor.allParams.get(index);
                } else {
                    NewVarInf = null;
                }

                // A null or empty list leaves the cube unchanged.
                if(NewVarInf ==  null)
                return;

                cube.setVarInf(NewVarInf);
            }
        }
    }
}
