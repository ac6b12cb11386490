package callbacks;

import app.dialog.DownloadDialog;

import com.dradeto.eracingbattery.navfragments.datarecord.Fragment_DataRecord;

/**
 * Holds the data record screen for its download dialog; ActionRunnable 5 opens the screen's folder
 * picker through it once the log is written.
 */
public final class DataRecordListener implements DownloadDialog.Callback {

    public final Fragment_DataRecord owner;

    public DataRecordListener(Fragment_DataRecord owner) {
        this.owner = owner;
    }
}
