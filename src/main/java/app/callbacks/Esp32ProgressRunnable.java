/*
 * Holds one progress snapshot for the ESP32 flash screen. When run, it paints the status text deep
 * orange, picks the string for "Prepare" or "Updating", and shows the progress as a one-decimal
 * percentage and as a bar position. Other status values leave the text unchanged, and the view
 * changes need the UI thread.
 */
package app.callbacks;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.flash.Module_ESP32;

import java.util.Locale;

public final class Esp32ProgressRunnable
implements Runnable {
    public final Module_ESP32 esp32;
    public final float progress;
    public final String status;

    public Esp32ProgressRunnable(Module_ESP32 esp32, String status, float progress) {
        this.esp32 = esp32;
        this.status = status;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.esp32.binding.statusText.setTextColor(ContextCompat.getColor(this.esp32.getContext(), R.color.material_deep_orange_A400));
        String status = this.status;
        if (status.equals("Prepare")) {
            this.esp32.binding.statusText.setText(R.string.FFS_Prepare);
        } else if (status.equals("Updating")) {
            this.esp32.binding.statusText.setText(R.string.FFS_Updating);
        }
        ((TextView)this.esp32.binding.percentText).setText(String.format(Locale.ENGLISH, "%.1f%%", Float.valueOf(this.progress)));
        ((ProgressBar)this.esp32.binding.progressBar).setProgress((int)this.progress);
    }
}
