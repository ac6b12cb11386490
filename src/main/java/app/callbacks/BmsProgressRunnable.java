/*
 * Holds one progress snapshot for the BMS flash screen. When run, it paints the status text deep
 * orange, swaps in the string resource for "Prepare" or "Updating", and writes the progress to the
 * percent text and the progress bar. It touches views, so it must run on the UI thread.
 */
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
        // Any other status keeps the previous text; only the colour changes.
        if (status.equals("Prepare")) {
            this.bms.binding.statusText.setText(R.string.FFS_Prepare);
        } else if (status.equals("Updating")) {
            this.bms.binding.statusText.setText(R.string.FFS_Updating);
        }
        // ENGLISH keeps the dot as the decimal separator. For example, 45.67 shows as "45.7%",
        // while the cast truncates it to 45 for the bar.
        this.bms.binding.percentText.setText(String.format(Locale.ENGLISH, "%.1f%%", Float.valueOf(this.progress)));
        this.bms.binding.progressBar.setProgress((int)this.progress);
    }
}
