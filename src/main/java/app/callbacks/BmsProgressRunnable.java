package app.callbacks;

import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.flash.Module_BMS;

import java.util.Locale;

public final class BmsProgressRunnable
implements Runnable {
    public final Module_BMS bms;
    public final float progress;
    public final String status;

    public BmsProgressRunnable(Module_BMS bms, String status, float progress) {
        this.bms = bms;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.bms.binding.statusText.setTextColor(ContextCompat.getColor(this.bms.getContext(), R.color.material_deep_orange_A400));
        String status = this.status;
        boolean prepare = status.equals("Prepare");
        int textId = R.string.FFS_Prepare;
        if (prepare) {
            this.bms.binding.statusText.setText(textId);
        } else if (status.equals("Updating")) {
            this.bms.binding.statusText.setText(R.string.FFS_Updating);
        }
        String percent = String.format(Locale.ENGLISH, "%.1f%%", Float.valueOf(this.progress));
        this.bms.binding.percentText.setText(percent);
        this.bms.binding.progressBar.setProgress((int)this.progress);
    }
}
