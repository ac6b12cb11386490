/*
 * Turns an inflated panel layout into a binding. The public constructor collects the layout's
 * views into a 47-slot array through mapBindings and sViewsWithIds, and the private one passes
 * slots 0 to 6 up as the root layout and six cube views. Construction then tags the root with this
 * binding, sets dirty bit 0x2 and requests a rebind. Later, executeBindings() takes and clears the
 * flags under the object's lock and, when either low bit is set, clears the click listeners on all
 * six cube views.
 */
package app.binding.main;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.gauge.VarInf_TextView;
import com.dradeto.eracingbattery.gauge.mask.MaskImage_Circle;
import com.dradeto.eracingbattery.ui.common.Fontello_TextView;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.dradeto.eracingbattery.ui.customerview.ParaCubeView;

public final class CubePanelBindingImpl extends CubePanelBinding {

    /**
     * Keys are layout view IDs and values are slot indices in the array built by mapBindings;
     * slots 7 to 46 are assigned here, and slots 0 to 6 have no entry, so they are filled from the
     * layout itself.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        // Built once when the class loads and not changed by any code here, so every instance
        // shares the same ID-to-slot table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_txv, 7);
        sViewsWithIds.put(R.id.image_logo, 8);
        sViewsWithIds.put(R.id.circlemask_img, 9);
        sViewsWithIds.put(R.id.main_value_txv, 10);
        sViewsWithIds.put(R.id.batInf_ConstraintLayout, 11);
        sViewsWithIds.put(R.id.linkstatus, 12);
        sViewsWithIds.put(R.id.connect_icon, 13);
        sViewsWithIds.put(R.id.linkinf_txv, 14);
        sViewsWithIds.put(R.id.specinf_txv, 15);
        sViewsWithIds.put(R.id.malf_light, 16);
        sViewsWithIds.put(R.id.can_err_light, 17);
        sViewsWithIds.put(R.id.boos_light, 18);
        sViewsWithIds.put(R.id.eco_light, 19);
        sViewsWithIds.put(R.id.ShowGroups_LinearLayout, 20);
        sViewsWithIds.put(R.id.Block1, 21);
        sViewsWithIds.put(R.id.ParaStatus_txv, 22);
        sViewsWithIds.put(R.id.Block2, 23);
        sViewsWithIds.put(R.id.CellStatus_txv, 24);
        sViewsWithIds.put(R.id.status_line, 25);
        sViewsWithIds.put(R.id.cube_ConstraintLayout, 26);
        sViewsWithIds.put(R.id.cube_TableLayout, 27);
        sViewsWithIds.put(R.id.tableRow_0, 28);
        sViewsWithIds.put(R.id.tableRow_1, 29);
        sViewsWithIds.put(R.id.cells_ConstraintLayout, 30);
        sViewsWithIds.put(R.id.Cell1, 31);
        sViewsWithIds.put(R.id.Cell2, 32);
        sViewsWithIds.put(R.id.Cell3, 33);
        sViewsWithIds.put(R.id.Cell4, 34);
        sViewsWithIds.put(R.id.cel1_Inf_txv, 35);
        sViewsWithIds.put(R.id.cell1_txv, 36);
        sViewsWithIds.put(R.id.cellVolt_1, 37);
        sViewsWithIds.put(R.id.cel2_Inf_txv, 38);
        sViewsWithIds.put(R.id.cell2_txv, 39);
        sViewsWithIds.put(R.id.cellVolt_2, 40);
        sViewsWithIds.put(R.id.cel3_Inf_txv, 41);
        sViewsWithIds.put(R.id.cell3_txv, 42);
        sViewsWithIds.put(R.id.cellVolt_3, 43);
        sViewsWithIds.put(R.id.cel4_Inf_txv, 44);
        sViewsWithIds.put(R.id.cell4_txv, 45);
        sViewsWithIds.put(R.id.cellVolt_4, 46);
    }
    /**
     * Starts with every bit set (-1), so hasPendingBindings() would report true at once; the
     * private constructor replaces it with 0x2 before it requests the first pass.
     */
    public long dirtyFlags = -1L;

    public CubePanelBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 47 slots cover indices 0 to 46, the highest slot in sViewsWithIds. A view mapped past 46
        // needs a larger array. The layout's views are collected into the array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, null, sViewsWithIds));
    }

    /**
     * Expects the array from mapBindings: index 0 is the root ConstraintLayout and 1 to 6 are the
     * cube views, matching the order the super constructor takes them in (cubeView1 first, layout
     * last).
     */
    private CubePanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ParaCubeView) bindings[1], (ParaCubeView) bindings[2],
                (ParaCubeView) bindings[3], (ParaCubeView) bindings[4], (ParaCubeView) bindings[5],
                (ParaCubeView) bindings[6], (ConstraintLayout) bindings[0]);
        // Each cast below throws ClassCastException during construction if the layout puts a view
        // of another type at that slot, so a change to a view's type in the layout has to be
        // matched here.
        View block1View = (View) bindings[21];
        View block2View = (View) bindings[23];
        ImageView cell1Image = (ImageView) bindings[31];
        ImageView cell2Image = (ImageView) bindings[32];
        ImageView cell3Image = (ImageView) bindings[33];
        ImageView cell4Image = (ImageView) bindings[34];
        Roboto_TextView cellStatusView = (Roboto_TextView) bindings[24];
        Roboto_TextView paraStatusView = (Roboto_TextView) bindings[22];
        LinearLayout showGroupsLayout = (LinearLayout) bindings[20];
        ConstraintLayout batInfLayout = (ConstraintLayout) bindings[11];
        Fontello_TextView boosLightIcon = (Fontello_TextView) bindings[18];
        Fontello_TextView canErrLightIcon = (Fontello_TextView) bindings[17];
        LinearLayout cell1InfLayout = (LinearLayout) bindings[35];
        LinearLayout cell2InfLayout = (LinearLayout) bindings[38];
        LinearLayout cell3InfLayout = (LinearLayout) bindings[41];
        LinearLayout cell4InfLayout = (LinearLayout) bindings[44];
        Roboto_TextView cell1TextView = (Roboto_TextView) bindings[36];
        Roboto_TextView cell2TextView = (Roboto_TextView) bindings[39];
        Roboto_TextView cell3TextView = (Roboto_TextView) bindings[42];
        Roboto_TextView cell4TextView = (Roboto_TextView) bindings[45];
        VarInf_TextView cellVolt1View = (VarInf_TextView) bindings[37];
        VarInf_TextView cellVolt2View = (VarInf_TextView) bindings[40];
        VarInf_TextView cellVolt3View = (VarInf_TextView) bindings[43];
        VarInf_TextView cellVolt4View = (VarInf_TextView) bindings[46];
        ConstraintLayout cellsLayout = (ConstraintLayout) bindings[30];
        MaskImage_Circle circleMaskView = (MaskImage_Circle) bindings[9];
        Fontello_TextView connectIcon = (Fontello_TextView) bindings[13];
        ConstraintLayout cubeConstraintLayout = (ConstraintLayout) bindings[26];
        TableLayout cubeTableLayout = (TableLayout) bindings[27];
        ParaCubeView cubeView1 = (ParaCubeView) bindings[1];
        ParaCubeView cubeView2 = (ParaCubeView) bindings[2];
        ParaCubeView cubeView3 = (ParaCubeView) bindings[3];
        ParaCubeView cubeView4 = (ParaCubeView) bindings[4];
        ParaCubeView cubeView5 = (ParaCubeView) bindings[5];
        ParaCubeView cubeView6 = (ParaCubeView) bindings[6];
        Fontello_TextView ecoLightIcon = (Fontello_TextView) bindings[19];
        ImageView logoImage = (ImageView) bindings[8];
        Roboto_TextView linkInfView = (Roboto_TextView) bindings[14];
        LinearLayout linkStatusLayout = (LinearLayout) bindings[12];
        VarInf_TextView mainValueView = (VarInf_TextView) bindings[10];
        Fontello_TextView malfLightIcon = (Fontello_TextView) bindings[16];
        Fontello_TextView menuIcon = (Fontello_TextView) bindings[7];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        Roboto_TextView specInfView = (Roboto_TextView) bindings[15];
        View statusLine = (View) bindings[25];
        TableRow tableRow0 = (TableRow) bindings[28];
        TableRow tableRow1 = (TableRow) bindings[29];
        // Clears the plain tag on the seven views held in fields, which the layout uses to mark
        // bindable views; the keyed tag set on root next is a separate slot and is not affected.
        this.cubeView1.setTag(null);
        this.cubeView2.setTag(null);
        this.cubeView3.setTag(null);
        this.cubeView4.setTag(null);
        this.cubeView5.setTag(null);
        this.cubeView6.setTag(null);
        this.cubeLayout.setTag(null);
        // Stores this binding under the dataBinding key on the root, which is where
        // DataBindingUtil.getBinding(root) looks it up.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // No setter in this class adds dirty bits, so this 0x2 is the only flag it raises for
            // executeBindings().
            dirtyFlags = 2L;
        }
        // Schedules executeBindings() rather than running it now, so the listeners are cleared on
        // a later pass.
        requestRebind();
    }

    /**
     * Reports true from construction or invalidateAll() until executeBindings() has consumed the
     * flags; with no setters, nothing else makes it true again.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x3 tests bits 0x1 and 0x2. After construction the flags are 0x2, and 0x2 & 0x3 =
        // 0x2, which is non-zero, so the listeners are cleared; a second call with no
        // invalidateAll() in between sees 0 and does nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes whatever click listener each cube view had, so a tap handler
            // set from elsewhere does not survive a rebind pass.
            this.cubeView1.setOnClickListener(null);
            this.cubeView2.setOnClickListener(null);
            this.cubeView3.setOnClickListener(null);
            this.cubeView4.setOnClickListener(null);
            this.cubeView5.setOnClickListener(null);
            this.cubeView6.setOnClickListener(null);
        }
    }
}
