/*
 * Holds the views of a status panel: an action button, status text, percent text and a progress
 * slot. One constructor fills that slot with a ProgressBar and the other with a second Button,
 * which is why the slot is typed View.
 */
package app.binding.main;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public final class ProgressPanelBinding {

    public final Button actionButton;
    public final Roboto_TextView statusText;
    public final ConstraintLayout root;
    /**
     * Check the type before casting: a Button here came from the second constructor, a ProgressBar
     * from the first.
     */
    public final View progressBar;
    public final View percentText;

    public ProgressPanelBinding(ConstraintLayout rootView, Button actionButton,
                                Roboto_TextView statusText, ProgressBar progressBar,
                                Roboto_TextView percentText) {
        this.root = rootView;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.percentText = percentText;
    }

    // Layout variant where the progress slot holds a second button
    public ProgressPanelBinding(ConstraintLayout rootView, Roboto_TextView statusText,
                                Button actionButton, Button secondButton,
                                View percentText, int variant) {
        // The parameter order differs from the first constructor, with statusText before
        // actionButton, so a call written for one constructor does not fit the other.
        this.root = rootView;
        this.statusText = statusText;
        this.actionButton = actionButton;
        this.progressBar = secondButton;
        this.percentText = percentText;
    }

}
