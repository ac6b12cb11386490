package app.binding.main;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

/**
 * Holds a button, a label, a progress bar and its percent text, with root as the layout that
 * contains them.
 */
public final class ProgressBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final Roboto_TextView statusText;
    public final ProgressBar progressBar;
    public final Roboto_TextView percentText;

    public ProgressBinding(ConstraintLayout rootView, Button button, Roboto_TextView statusText, ProgressBar progressBar, Roboto_TextView percentText) {
        this.root = rootView;
        this.button = button;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

}
