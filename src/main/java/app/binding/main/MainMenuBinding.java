/*
 * Declares the binding for a menu of seven text items plus a MenuViewModel slot, and stores the
 * views the subclass passes in. MainMenuBindingImpl tags each item with its own name and, on each
 * rebind, sets the view model's clickListener on all seven items, or null when no model is set.
 */
package app.binding.main;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dialog.MenuViewModel;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public abstract class MainMenuBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final Roboto_TextView connectView;
    public final Roboto_TextView malfCodeView;
    public final Roboto_TextView flashView;
    public final Roboto_TextView manualView;
    public final Roboto_TextView personalView;
    public final Roboto_TextView recordView;
    public final Roboto_TextView settingView;
    /**
     * Not final and not set by the constructor, so it stays null until setViewModel() runs.
     */
    public MenuViewModel viewModel;

    public MainMenuBinding(Object _bindingComponent, View _root,
                           Roboto_TextView connectView, Roboto_TextView malfCodeView, Roboto_TextView flashView,
                           Roboto_TextView manualView, Roboto_TextView personalView,
                           Roboto_TextView recordView, Roboto_TextView settingView) {
        super(_bindingComponent, _root, 0);
        this.connectView = connectView;
        this.malfCodeView = malfCodeView;
        this.flashView = flashView;
        this.manualView = manualView;
        this.personalView = personalView;
        this.recordView = recordView;
        this.settingView = settingView;
    }

    public abstract void setViewModel(MenuViewModel viewModel);
}
