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
        // cancelled is set before dismiss runs. The callback then receives null, meaning no
        // selection.
        owner.cancelled = true;
        owner.dismiss();
        owner.callback.onVarSelected(null);
    }
}
