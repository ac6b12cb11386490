package app.binding.main;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public final class ProgressPanelBinding {

    public final Button actionButton;
    public final Roboto_TextView footerView;
    public final ConstraintLayout rootLayout;
    /**
     * Typed View, not ProgressBar, because the second constructor stores a Button here. Check the
     * runtime type before casting.
     */
    public final View progressBar;
    /**
     * Typed View so the button-variant constructor can pass any view into this slot.
     */
    public final View titleView;

    public ProgressPanelBinding(ConstraintLayout rootView, Button actionButton,
                                Roboto_TextView footerView, ProgressBar progressBar,
                                Roboto_TextView titleView) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    // Layout variant where the progress slot holds a second button
    public ProgressPanelBinding(ConstraintLayout rootView, Roboto_TextView footerView,
                                Button actionButton, Button secondButton,
                                View titleView, int variant) {
        this.rootLayout = rootView;
        this.footerView = footerView;
        this.actionButton = actionButton;
        this.progressBar = secondButton;
        this.titleView = titleView;
    }

}
