/*
 * Runs the flash screen. It inflates the layout and checks that each required child view exists,
 * wires the return control, and then takes sticky ModeEvents from the EventBus. Each event of type
 * 6 decides whether the two warning texts held in binding are shown. Modes 71 and 72 also start an
 * endless alpha blink on the powercut text. The blink's animator is kept in a field so a later
 * event, or the end of the view, can cancel it. The bus registration made in onCreateView is
 * undone in onDestroyView, so events reach the fragment only while its views exist.
 */
package com.dradeto.eracingbattery.navfragments.flash;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.binding.main.TextPairBinding;
import app.callbacks.AlphaAnimatorListener;
import app.events.ModeEvent;
import app.events.ClickHandler;
import app.ui.util.AppUtils;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.ui.common.Fontello_TextView;
import com.dradeto.eracingbattery.ui.common.Roboto_TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_Flash extends Fragment
{
public static final int defaultMode = 0;
/**
 * Holds the Disable_300mA text as first and the powercut text as second. The event handler reads
 * it, so it must be set before the bus registration.
 */
public TextPairBinding binding;
public ConstraintLayout rootLayout;
/**
 * The blink now running, or null when none runs.
 */
public ValueAnimator powercutAnimator;


 /**
  * The framework re-creates fragments through a public no-argument constructor, so all setup waits
  * for onCreateView.
  */
 public Fragment_Flash()
    {}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance)
{
    View view = inflater.inflate(R.layout.fragment_flash, container, false);

    View rootView;

    // id always holds the ID being looked up, so a null lookup leaves the exception below naming
    // that exact view. For example, a missing module_esp32 leaves id at R.id.module_esp32.
    int id = R.id.Disable_300mA;
    Roboto_TextView disable300mATextView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Disable_300mA);
    if (disable300mATextView != null) {
        id = R.id.Msg_txv;
        Roboto_TextView msgTextView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.Msg_txv);
        if (msgTextView != null) {
            id = R.id.image_logo;
            ImageView logoImageView = (ImageView) AppUtils.findDescendantView(view, R.id.image_logo);
            if (logoImageView != null) {
                id = R.id.module_bms;
                Module_BMS moduleBms = (Module_BMS) AppUtils.findDescendantView(view, R.id.module_bms);
                if (moduleBms != null) {
                    id = R.id.module_esp32;
                    Module_ESP32 moduleEsp32 = (Module_ESP32) AppUtils.findDescendantView(view, R.id.module_esp32);
                    if (moduleEsp32 != null) {
                        id = R.id.powercut_txv;
                        Roboto_TextView powercutTextView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.powercut_txv);
                        if (powercutTextView != null) {
                            id = R.id.return_txv;
                            Fontello_TextView returnTextView = (Fontello_TextView) AppUtils.findDescendantView(view, R.id.return_txv);
                            if (returnTextView != null) {
                                id = R.id.title_txv;
                                Roboto_TextView titleTextView = (Roboto_TextView) AppUtils.findDescendantView(view, R.id.title_txv);
                                if (titleTextView != null) {
                                    rootView = view;
                                    binding = new TextPairBinding((ConstraintLayout) rootView, disable300mATextView, powercutTextView);
                                    rootLayout = (ConstraintLayout) rootView;
                                    View returnView = rootLayout.findViewById(R.id.return_txv);
                                    returnView.setOnClickListener(new ClickHandler(3, this));
                                    // Registration comes last because the subscription is sticky.
                                    // EventBus hands over the latest ModeEvent during register,
                                    // and the handler already needs binding at that point.
                                    EventBus.getDefault().register(this);
                                    return rootLayout;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Reached only when one lookup returned null; getResourceName turns the remembered ID into a
    // readable name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@Override
public void onDestroy()
{
    super.onDestroy();
}

@Override
public void onDestroyView()
{
    super.onDestroyView();
    rootLayout = null;
    // The blink would otherwise run on forever and keep this fragment.
    if (powercutAnimator != null) { powercutAnimator.cancel(); powercutAnimator = null; }
    // Pairs with the register in onCreateView. Without it the bus would keep this fragment and
    // deliver events against views that no longer exist.
    EventBus.getDefault().unregister(this);
}
@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
public void onEventBus_SysAction_Receive(final ModeEvent evt)
{
    // Only type 6 is handled; any other event type leaves both texts as they are.
    switch (evt.type)
    {
        case 6:
            // PowerCut warning
            if (evt.mode == 71 || evt.mode == 72) {
                binding.second.setVisibility(View.VISIBLE);
                // Alpha pulse goes from 0 to 1 in 600 ms, then back, until the next mode event or
                // the view's end, so one full blink takes 1200 ms. Only one blink runs at a time.
                if (powercutAnimator != null) powercutAnimator.cancel();
                // The animator is stored in the field as well as the local, so a later event or
                // onDestroyView can cancel this blink.
                ValueAnimator animator = powercutAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(600);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new AlphaAnimatorListener(0, this));
                animator.start();
            }
            else {
                if (powercutAnimator != null) { powercutAnimator.cancel(); powercutAnimator = null; }
                binding.second.setVisibility(View.GONE);
            }

            // The first text follows its own threshold. Mode 72 shows both texts and blinks, mode
            // 73 hides both, and mode 10 shows only the first with no blink.
            if (evt.mode < 73)
                binding.first.setVisibility(View.VISIBLE);
            else
                binding.first.setVisibility(View.GONE);
            break;
    }

}


}
