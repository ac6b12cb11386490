package app.binding.main;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.dialog.MenuViewModel;

import com.dradeto.eracingbattery.BR;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import app.menu.MenuClickListener;

public final class MainMenuBindingImpl extends MainMenuBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view2, 8);
    }
    /**
     * Bit 0x1 marks a new view model and bit 0x2 the initial bind; the constructor replaces this
     * -1 with 2.
     */
    public long dirtyFlags = -1L;

    public MainMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root and the seven menu items take indices 0 to 7, and view2 from
        // sViewsWithIds takes 8. The layout's views are collected into the array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MainMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Roboto_TextView) bindings[1], (Roboto_TextView) bindings[3],
                (Roboto_TextView) bindings[7], (Roboto_TextView) bindings[6], (Roboto_TextView) bindings[4],
                (Roboto_TextView) bindings[5], (Roboto_TextView) bindings[2]);
        // All seven items get one shared listener in executeBindings(), so these distinct tags are
        // the only per-item difference it can see.
        this.connectView.setTag("CONNECT");
        this.malfCodeView.setTag("MALFCODE");
        this.flashView.setTag("FLASH");
        this.manualView.setTag("MANUAL");
        ConstraintLayout mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        this.personalView.setTag("PERSONAL");
        this.recordView.setTag("RECORD");
        this.settingView.setTag("SETTING");
        // Stores this binding on its root view under R.id.dataBinding, so it can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Forces the first executeBindings() pass to set the listeners, even before any view
            // model is assigned.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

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
    public final void setViewModel(MenuViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Without this bit, executeBindings() skips the listener update and a new view model has no effect.
            dirtyFlags |= 0x1L;
        }
        synchronized (this) {
        }
        requestRebind();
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MenuViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The view model is not observable, so no field change needs a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a change made during binding sets
        // a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuViewModel viewModel = this.viewModel;
        MenuClickListener viewModelClickListenerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null view model leaves the listener null, which removes the click handlers
                // from all seven items.
                if (viewModel != null) {
                    // read viewModel.clickListener
                    viewModelClickListenerAndroidViewViewOnClickListener = viewModel.clickListener;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.connectView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.flashView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.malfCodeView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.manualView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.personalView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.recordView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
            this.settingView.setOnClickListener(viewModelClickListenerAndroidViewViewOnClickListener);
        }
    }

}
