package app.binding.main;

import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

/**
 * Holds a button, a label and a progress bar, with root as the layout that contains them.
 */
public final class ProgressBinding {
    public final ConstraintLayout root;
    public final Button button;
    public final Roboto_TextView label;
    public final ProgressBar progress;

    public ProgressBinding(ConstraintLayout rootView, Button label, Roboto_TextView label2, ProgressBar label3, Roboto_TextView label4) {
        this.root = rootView;
        this.button = label;
        this.label = label2;
        this.progress = label3;
    }

}
