/*
 * Shows a confirmation bottom sheet for entering BOSS mode, titled with the FPS_Mode_BOSS string.
 * The constructor verifies each required view and styles the window so the sheet cannot be hidden
 * or dismissed by an outside touch. It then attaches the cancel and confirm listeners, each of
 * which receives this dialog. No binding of the views is kept.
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

public final class IntoBossDialog extends BottomSheetDialog {

    /**
     * Starts at 1; nothing in this class changes it.
     */
    public int state = 1;

    public IntoBossDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_intoboss, null, false);

        // viewId follows the lookup in progress, so the exception at the end names the first view
        // that is missing.
        int viewId = R.id.Msg_txv;
        // Msg_txv is only required to exist; its reference is not kept.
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
                            // Throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            setContentView((ConstraintLayout)view);
                            setCanceledOnTouchOutside(false);
                            Window window = getWindow();
                            window.setBackgroundDrawableResource(R.color.Transparent);
                            window.setWindowAnimations(R.style.BottomSheet_Anim);

                            // Hide is disabled so a downward drag cannot close the sheet.
                            getBehavior().setHideable(false);

                            cancelButton.setOnClickListener(new ClickListener(6, this));
                            confirmButton.setOnClickListener(new ClickHandler(8, this));

                            titleView.setText(R.string.FPS_Mode_BOSS);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
