/*
 * Holds a root layout, one button and two text views for a label and a value.
 */
package app.binding.main;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public final class TextButtonPanelBinding {

    public final Button actionButton;
    public final Roboto_TextView labelView;
    public final ConstraintLayout rootLayout;
    public final Roboto_TextView valueView;

    /**
     * The label comes before the button and the value after it; both text views share a type, so
     * swapping them compiles and shows each text in the other view.
     */
    public TextButtonPanelBinding(ConstraintLayout rootView, Roboto_TextView labelView,
                                  Button actionButton, Roboto_TextView valueView) {
        this.rootLayout = rootView;
        this.actionButton = actionButton;
        this.labelView = labelView;
        this.valueView = valueView;
    }

}
