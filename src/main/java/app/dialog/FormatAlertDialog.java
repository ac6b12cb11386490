/*
 * Asks the user to confirm a format in a bottom sheet whose description depends on the connected
 * module's ESP32 version. The constructor checks each required view in turn and throws with the
 * name of the first missing one. It then styles the window, picks the message text and wires the
 * cancel and confirm buttons. No binding is kept; the views are used only during construction.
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

import app.device.BleUartManager;
import app.events.ClickHandler;
import app.task.DeviceInfo;
import app.menu.MenuClickListener;
import app.ui.util.AppUtils;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FormatAlertDialog extends BottomSheetDialog {

    /**
     * Starts at 1; nothing in this class changes it.
     */
    public int state = 1;

    public FormatAlertDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_formatalert, null, false);

        // viewId tracks the view being looked up, so the thrown message names the first absent
        // one.
        int viewId = R.id.Msg_txv;
        Roboto_TextView messageView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv);
        if (messageView != null) {
            viewId = R.id.button_cancel;
            Button cancelButton = (Button) AppUtils.findDescendantView(view, R.id.button_cancel);
            if (cancelButton != null) {
                viewId = R.id.button_confirm;
                Button confirmButton = (Button) AppUtils.findDescendantView(view, R.id.button_confirm);
                if (confirmButton != null) {
                    viewId = R.id.split;
                    // The split view is only checked for presence and is not otherwise used.
                    if (AppUtils.findDescendantView(view, R.id.split) != null) {
                        viewId = R.id.view2;
                        if ((ImageView) AppUtils.findDescendantView(view, R.id.view2) != null) {
                            // The root must be a ConstraintLayout or this cast throws.
                            setContentView((ConstraintLayout)view);
                            setCanceledOnTouchOutside(false);
                            Window window = getWindow();
                            window.setBackgroundDrawableResource(R.color.Transparent);
                            window.setWindowAnimations(R.style.BottomSheet_Anim);

                            // Disabling hide stops a downward drag from closing the sheet.
                            getBehavior().setHideable(false);

                            // BleUartManager.instance and its deviceInfo must be set before this
                            // dialog is built, or this line throws NullPointerException.
                            @NonNull final DeviceInfo info = BleUartManager.instance.deviceInfo;
                            // Modules at version 22 or below (the ones MainActivity asks to
                            // format) get the v22 description, later ones the standard one.
                            // Settings are read only once, so later changes leave the text as it
                            // is.
                            messageView.setText((info.esp32Version <= 22) ? R.string.DF_Format_Desc_v22 : R.string.DF_Format_Desc);

                            cancelButton.setOnClickListener(new ClickHandler(7, this));
                            confirmButton.setOnClickListener(new MenuClickListener(5, this));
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
