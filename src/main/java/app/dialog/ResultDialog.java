/*
 * Builds a bottom sheet from dialog_result and checks that each required view exists before wiring
 * anything. The cancel and confirm buttons get click handlers 10 and 9, each with this dialog as
 * its target. The title is set to the DRS title string. Touching outside does not close the sheet,
 * and dragging it down does not hide it. The window gets a transparent background and its own
 * animation.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.ClickListener;
import app.events.ClickHandler;
import app.ui.util.AppUtils;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet MainActivity shows when the device sends frame 0xA4. state is 1 while open, 2 after
 * cancel and 3 after confirm; the activity's dismiss listener only drops its reference to it.
 */
public final class ResultDialog extends BottomSheetDialog {

    public int state = 1;

    public ResultDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_result, null, false);

        // viewId follows the lookup under way, so the exception names the first missing view.
        int viewId = R.id.Msg_txv;
        // The lookups are nested, so the first null result skips every later step and falls
        // through to the throw.
        if ((Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv) != null) {
            viewId = R.id.button_cancel;
            Button cancelButton = (Button) AppUtils.findDescendantView(view, R.id.button_cancel);
            if (cancelButton != null) {
                viewId = R.id.button_confirm;
                Button confirmButton = (Button) AppUtils.findDescendantView(view, R.id.button_confirm);
                if (confirmButton != null) {
                    viewId = R.id.title_msg_txv;
                    Roboto_TextView titleView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.title_msg_txv);
                    if (titleView != null) {
                        viewId = R.id.view2;
                        if ((ImageView) AppUtils.findDescendantView(view, R.id.view2) != null) {
                            // The root is cast to ConstraintLayout, so the layout's root must be
                            // one or this throws ClassCastException.
                            setContentView((ConstraintLayout) view);
                            setCanceledOnTouchOutside(false);
                            Window window = getWindow();
                            window.setBackgroundDrawableResource(R.color.Transparent);
                            window.setWindowAnimations(R.style.BottomSheet_Anim);

                            // Not hideable, so dragging the sheet down cannot close it and the
                            // buttons remain the way out.
                            getBehavior().setHideable(false);

                            // Each handler receives this dialog as its target, so it can act on
                            // the dialog and its state.
                            cancelButton.setOnClickListener(new ClickHandler(10, this));
                            confirmButton.setOnClickListener(new ClickListener(9, this));

                            titleView.setText(R.string.DRS_Title);
                            // This return is reached only when all five views were found, so the
                            // throw below never runs for a complete layout.
                            return;
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id. For example,
        // if the message and cancel views were found but the confirm button was not, the name is
        // the confirm button's.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
