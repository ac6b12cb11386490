/*
 * Builds the main menu bottom sheet from a data-bound layout and connects it to an activity-scoped
 * MenuViewModel that points back to this dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import app.binding.main.MainMenuBinding;
import app.device.BleUartManager;
import com.dradeto.eracingbattery.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MenuSheetDialog extends BottomSheetDialog {

    public MenuSheetDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Menu_Sheet);

        final MainMenuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_menusheet, null, false);

        setContentView(binding.getRoot());
        // The context must be an AppCompatActivity or the cast throws. Because the ViewModel is
        // scoped to the activity, every menu sheet in that activity shares one MenuViewModel, and
        // its dialog field ends up pointing at the newest sheet.
        MenuViewModel viewModel = new ViewModelProvider((AppCompatActivity)context).get(MenuViewModel.class);
        viewModel.dialog = this;
        binding.setViewModel(viewModel);
        // Unlike the other sheets, this one closes on a touch outside.
        setCanceledOnTouchOutside(true);

        // While the battery is in break mode (linked without the live monitor), malfCodeView,
        // personalView and recordView, which need its data, are disabled.
        if (BleUartManager.instance.deviceInfo.breakMode) {
            binding.malfCodeView.setEnabled(false);
            binding.personalView.setEnabled(false);
            binding.recordView.setEnabled(false);
        }

        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.Transparent);
        window.setWindowAnimations(R.style.BottomSheet_Anim);

        // The returned behavior is neither used nor configured, so the sheet keeps its default
        // hide settings.
        getBehavior();
    }
}
