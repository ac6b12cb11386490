/*
 * Holds two buttons and a message text view handed in by the caller and exposes them as final
 * public fields; it adds no listeners, state or behaviour of its own.
 */
package app.binding.main;

import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public final class ButtonPairBinding {

    public final Button firstButton;
    public final Button secondButton;
    public final Roboto_TextView messageView;

    public ButtonPairBinding(ConstraintLayout rootView, Button firstButton,
                             Button secondButton, Roboto_TextView messageView, int variant) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.messageView = messageView;
    }

}
