/*
 * Sets up app-wide state on process start. It sets the chart license and loads stored settings
 * from AppSysInf. It creates the BmsParameters and BleUartManager singletons if they are missing
 * and applies the chosen temperature symbols to every parameter. It then picks an external data
 * folder and loads firmware version info before starting the firmware updater.
 */
package com.dradeto.eracingbattery;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.callbacks.FirmwareUpdater;
import app.device.BleUartManager;
import app.ui.util.AppUtils;

import ixtavia.BmsParameters;
import ixtavia.ValueToggler;

import com.scichart.charting.visuals.SciChartSurface;

import config.AppSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormatSymbols;

import util.ChecksumUtil;
import util.PrefsProvider;

/**
 * Initializes the app-wide state when the application starts.
 */

public class RacingBattApplication extends Application {
    /**
     * Created here and read by MainActivity, which observes liveStatus and posts to it.
     */
    public StatusHolder statusHolder;

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // A failure is only logged. Startup continues either way.
            SciChartSurface.setRuntimeLicenseKey("YOUR_SCICHART_LICENSE_KEY");
        } catch (Exception e) {
            Log.e("SciChart", "Error when setting the license", e);
        }

        this.statusHolder = new StatusHolder();

        AppSettings.sharedKey = "YOUR_SHARED_KEY";
        AppSettings.secretBytes = "YOUR_SECRET_BYTES".getBytes(StandardCharsets.US_ASCII);

        // Set before the getPrefs call below, which reads through this context.
        PrefsProvider.appContext = getApplicationContext();
        SharedPreferences prefs = PrefsProvider.getPrefs("AppSysInf");

        // Defaults to true when the key is missing. The toggler below receives the flag.
        AppSettings.unitTemp = prefs.getBoolean("UnitTemp", true);
        boolean l4v = prefs.getBoolean("L4V", false);

        // The null checks keep any existing singletons instead of replacing them.
        if (BmsParameters.instance == null) {
            BmsParameters.instance = new BmsParameters(this, l4v);
        }

        if (BleUartManager.instance == null) {
            BleUartManager.instance = new BleUartManager(this);
        }

        // Both symbols are read before the toggler below uses them.
        AppUtils.cachedKey = getString(R.string.Symbol_DegreeC);
        AppUtils.cachedValue = getString(R.string.Symbol_DegreeF);

        BmsParameters bmsParameters = BmsParameters.instance;
        boolean unitTemperature = AppSettings.unitTemp;

        String displayValue = AppUtils.cachedValue;
        String displayKey = AppUtils.cachedKey;

        // Applies one ValueToggler to every parameter value, passing both symbols and the unit
        // flag.
        bmsParameters.params.values().forEach(new ValueToggler(displayValue, displayKey, unitTemperature));

        DecimalFormatSymbols symbols = ChecksumUtil.decimalSymbols;

        File storeDir;

        // Uses external files only when storage is mounted. If the folder cannot be had or
        // created, externalDir is null, so readers must handle null.
        if (Environment.getExternalStorageState().equals("mounted")) {
            String name = "eRBFolder";

            storeDir = getExternalFilesDir(name);

            if (storeDir != null && !storeDir.exists()) {
                // mkdir creates only the last folder. If it fails, dataDir is set to null.
                if (!storeDir.mkdir()) {
                    storeDir = null;
                }
            }
        } else {
            storeDir = null;
        }

        AppSettings.dataDir = storeDir;
        // Reset to "0" on every start.
        AppSettings.selectedMode = "0";

        // Version info is loaded before the updater thread starts.
        FirmwareUpdater.loadVersionInfo();
        new FirmwareUpdater(this).start();
    }

    public final class StatusHolder {
        /**
         * postValue may be called from any thread, and observers receive the value on the main
         * thread.
         */
        public final MutableLiveData<Integer> liveStatus = new MutableLiveData<>();
    }
}
