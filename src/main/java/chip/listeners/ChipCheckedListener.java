/*
 * Relays a Chip's checked-state changes to the OnCheckedChangeListener read from chip.v on each
 * call, doing nothing while it is null, so later changes to that field are picked up.
 */
package chip.listeners;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        CompoundButton.OnCheckedChangeListener listener = chip.v;
        if (listener != null) {
            listener.onCheckedChanged(compoundButton, z);
        }
    }
}
