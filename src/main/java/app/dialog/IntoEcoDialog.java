/*
 * Shows the eco-mode sheet and starts its countdown at construction, before the dialog is shown.
 * EcoCountdownTimer writes the remaining time into the binding. When it ends, it sets state to 0,
 * sends the register change and starts EcoWarningTimer, which later moves state to 1. Both timers
 * reach back into this dialog's public fields.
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

import app.binding.main.TextButtonPanelBinding;
import app.callbacks.ClickListener;
import app.ui.util.AppUtils;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class IntoEcoDialog extends BottomSheetDialog {

    @NonNull
    public final TextButtonPanelBinding binding;

    /**
     * Shared with the timers: EcoCountdownTimer sets 0 when it finishes, and EcoWarningTimer
     * changes 0 to 1 once fewer than two seconds remain.
     */
    public int state = 0;

    public EcoCountdownTimer countdownTimer;
    /**
     * Stays null until the countdown finishes and assigns it.
     */
    public EcoWarningTimer warningTimer;

    public IntoEcoDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_intoeco, null, false);

        // viewId names the view being looked up, so the exception reports the first one missing.
        int viewId = R.id.Msg_txv;
        Roboto_TextView messageView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv);
        if (messageView != null) {
            viewId = R.id.button_cancel;
            Button cancelButton = (Button) AppUtils.findDescendantView(view, R.id.button_cancel);
            if (cancelButton != null) {
                viewId = R.id.title_msg_txv;
                Roboto_TextView titleView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.title_msg_txv);
                if (titleView != null) {
                    viewId = R.id.view2;
                    if ((ImageView) AppUtils.findDescendantView(view, R.id.view2) != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        // This layout has no confirm button; the binding holds only the message
                        // view, the cancel button and the title.
                        binding = new TextButtonPanelBinding(layout, messageView,
                                cancelButton, titleView);

                        setContentView(layout);
                        setCanceledOnTouchOutside(false);
                        Window window = getWindow();
                        window.setBackgroundDrawableResource(R.color.Transparent);
                        window.setWindowAnimations(R.style.BottomSheet_Anim);

                        getBehavior().setHideable(false);

                        cancelButton.setOnClickListener(new ClickListener(7, this));

                        countdownTimer = new EcoCountdownTimer(this);
                        // The start comes after binding and content are set, because each tick
                        // writes through binding.
                        countdownTimer.start();
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
