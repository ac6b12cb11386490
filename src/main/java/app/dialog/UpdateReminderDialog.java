/*
 * Shows a reminder sheet offering an update, with cancel and update buttons. The constructor
 * checks each required view and builds the binding from them. It styles the window so the sheet
 * cannot be hidden or closed by an outside touch. It then sets the title text and wires the two
 * buttons through the binding's fields.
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

import app.binding.main.ProgressPanelBinding;
import app.callbacks.ClickListener;
import app.events.ClickHandler;
import app.ui.util.AppUtils;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class UpdateReminderDialog extends BottomSheetDialog {

    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int state = 0;

    /**
     * Not final, but it is assigned before the constructor returns; if a view is missing, the
     * constructor throws instead.
     */
    public ProgressPanelBinding binding;

    public UpdateReminderDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_remindupdate, null, false);

        // viewId is set before each lookup, so the exception below names the first view the layout
        // lacks.
        int viewId = R.id.Msg_txv;
        Roboto_TextView messageView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv);
        if (messageView != null) {
            viewId = R.id.button_cancel;
            Button cancelButton = (Button) AppUtils.findDescendantView(view, R.id.button_cancel);
            if (cancelButton != null) {
                viewId = R.id.button_update;
                Button updateButton = (Button) AppUtils.findDescendantView(view, R.id.button_update);
                if (updateButton != null) {
                    viewId = R.id.title_msg_txv;
                    Roboto_TextView titleView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.title_msg_txv);
                    if (titleView != null) {
                        viewId = R.id.view2;
                        if ((ImageView) AppUtils.findDescendantView(view, R.id.view2) != null) {
                            ConstraintLayout layout = (ConstraintLayout) view;
                            // The binding takes the views in this order plus the constant 1;
                            // actionButton and progressBar are read back from it below rather than
                            // from the local variables.
                            binding = new ProgressPanelBinding(layout,
                                    messageView, cancelButton, updateButton, titleView, 1);

                            setContentView(layout);
                            setCanceledOnTouchOutside(false);
                            Window window = getWindow();
                            window.setBackgroundDrawableResource(R.color.Transparent);
                            window.setWindowAnimations(R.style.BottomSheet_Anim);

                            // Hide is disabled so dragging down does not close the sheet.
                            getBehavior().setHideable(false);

                            // statusText is filled with the title string DRU_Title.
                            binding.statusText.setText(R.string.DRU_Title);
                            // The progressBar cast below assumes that binding slot holds the
                            // update button. Any other type throws ClassCastException.
                            binding.actionButton.setOnClickListener(new ClickListener(8, this));
                            ((Button) binding.progressBar).setOnClickListener(new ClickHandler(9, this));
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
