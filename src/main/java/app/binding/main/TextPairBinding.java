/*
 * Holds two Roboto text views of one layout in final fields, so callers can set both texts
 * directly.
 */
package app.binding.main;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

public final class TextPairBinding {
    public final Roboto_TextView first;
    public final Roboto_TextView second;

    public TextPairBinding(ConstraintLayout rootView, Roboto_TextView first, Roboto_TextView second) {
        this.first = first;
        this.second = second;
    }

}
