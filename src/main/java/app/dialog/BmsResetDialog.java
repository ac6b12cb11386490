/*
 * Shows a bottom sheet that stays open until a calibration event for parameter 36 arrives, then
 * runs a seven-second countdown and closes itself. The constructor checks each required view,
 * builds the binding, styles the window and subscribes to the default EventBus. The event handler
 * commits the parameter's written value, hides both buttons and starts one BmsResetTimer. That
 * timer writes state and the countdown text back into this dialog until it dismisses it.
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

import app.binding.main.ButtonPairBinding;
import app.events.CalibrationEvent;
import app.callbacks.ClickListener;
import app.events.ClickHandler;
import app.ui.util.AppUtils;
import ixtavia.BmsParameters;
import ixtavia.VarInfo;
import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class BmsResetDialog extends BottomSheetDialog {

    @NonNull
    public final ButtonPairBinding binding;

    public static final int DEFAULT_ID = 0;

    /**
     * Step marker shared with BmsResetTimer: 1 on creation, 4 once the matching event arrives,
     * then 5 on each tick and 6 when the countdown ends.
     */
    public int state = 1;

    public BmsResetDialog(@NonNull Context context) {
        super(context, R.style.Dialog_ECO_Sheet);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bmsreset, null, false);

        // viewId always holds the ID being looked up, so the exception at the end names the first
        // absent view; a layout without button_confirm, for example, throws with that name.
        int viewId = R.id.Msg_txv;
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
                            // The cast requires the layout's root to be a ConstraintLayout; any
                            // other root type throws ClassCastException.
                            ConstraintLayout layout = (ConstraintLayout) view;
                            binding = new ButtonPairBinding(layout, cancelButton, confirmButton, titleView, 0);

                            setContentView(layout);
                            setCanceledOnTouchOutside(false);
                            Window window = getWindow();
                            window.setBackgroundDrawableResource(R.color.Transparent);
                            window.setWindowAnimations(R.style.BottomSheet_Anim);

                            getBehavior().setHideable(false);

                            cancelButton.setOnClickListener(new ClickListener(4, this));

                            confirmButton.setOnClickListener(new ClickHandler(5, this));

                            titleView.setText(R.string.DBR_Title);

                            // Registration comes after binding is assigned, so a delivered event
                            // finds the buttons already in place.
                            EventBus.getDefault().register(this);
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus_CalibrationAction_Receive(@NonNull CalibrationEvent event) {
        // Only type 1 with code 36 acts; every other event is ignored.
        if (event.type == 1) {
            if (36 == event.code) {
                VarInfo param = BmsParameters.instance.getParam(36);
                // Copies the value written to the device into the parameter's current value.
                param.setValue(param.writtenValue);
                // The null check starts at most one countdown even if the event is delivered
                // again; a repeat still sets state to 4 and hides the buttons.
                if (null == timer) {
                    timer = new BmsResetTimer(this);
                    timer.start();
                }
                state = 4;
                binding.firstButton.setVisibility(View.INVISIBLE);
                binding.secondButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Null until the first matching event; once assigned it is kept, so later events do not start
     * a second timer.
     */
    public BmsResetTimer timer;
}
