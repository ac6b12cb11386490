/*
 * Shows the exit confirmation as a centered DialogFragment with an exit button and a cancel
 * button. onCreateView inflates the layout, attaches the two click listeners and sizes the dialog
 * window; the other overrides only call super.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callbacks.ClickListener;
import app.menu.MenuClickListener;
import com.dradeto.eracingbattery.R;

public class ExitConfirmDialog extends DialogFragment {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_exitconfirm, container, false);
        view.findViewById(R.id.button_exitapp).setOnClickListener(new MenuClickListener(3, this));
        view.findViewById(R.id.button_cancel_exit).setOnClickListener(new ClickListener(5, this));

        setCancelable(true);
        // getDialog() is dereferenced, so the fragment must be shown as a dialog; embedded as a
        // plain fragment it returns null and this line throws NullPointerException.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.Transparent);
        // Padding values are raw pixels, leaving 30 px on each side of the full-width window.
        window.getDecorView().setPadding(30, 0, 30, 0);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        // Together with setCancelable(true), both the back key and a touch outside close the
        // dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
