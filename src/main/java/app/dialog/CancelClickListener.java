package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

public final class CancelClickListener implements View.OnClickListener {

    @NonNull
    public final ItemPickerDialog owner;

    public CancelClickListener(@NonNull ItemPickerDialog ownerIn) {
        owner = ownerIn;
    }

    @Override
    public final void onClick(View view) {
        // cancelled is set before dismissPicker runs. The callback then receives null, meaning no
        // selection.
        owner.cancelled = true;
        owner.dismissPicker(false, false);
        owner.callback.onVarSelected(null);
    }
}
