/*
 * Handles clicks for several screens through one listener, where the type code fixed at
 * construction picks both the action and the class the payload is cast to. Codes 0 and 1 act on
 * dashboard and record-list views. Codes 2 and 3 go back from device selection and flashing. Code
 * 4 opens a text file picker, code 5 writes a parameter to the device, and codes 6 to 10 close
 * dialogs. A payload that does not match its code throws ClassCastException on click, and a code
 * above 10 does nothing.
 */
package app.events;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradeto.eracingbattery.R;
import com.dradeto.eracingbattery.navfragments.dashboard.Fragment_DB_Standard;
import com.dradeto.eracingbattery.navfragments.datarecord.DismissListener;
import com.dradeto.eracingbattery.navfragments.datarecord.Fragment_DataRecord;
import com.dradeto.eracingbattery.navfragments.datarecord.FragmentCallback;
import com.dradeto.eracingbattery.navfragments.datarecord.RecordListAdapter;
import com.dradeto.eracingbattery.navfragments.device.Fragment_Select_Device;
import com.dradeto.eracingbattery.navfragments.flash.Fragment_Flash;
import com.dradeto.eracingbattery.navfragments.logview.Fragment_LogView;
import com.google.android.gms.internal.measurement.UartRequests;

import app.binding.main.DownloadBinding;
import app.device.BleUartManager;
import app.dialog.BmsResetDialog;
import app.dialog.DownloadDialog;
import app.dialog.FormatAlertDialog;
import app.dialog.IntoBossDialog;
import app.dialog.ResultDialog;
import app.dialog.UpdateReminderDialog;
import ixtavia.BmsParameters;
import ixtavia.VarInfo;
import app.events.ModeEvent;
import callbacks.DataRecordListener;
import util.ChecksumUtil;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Cast again on each click to the class tied to type.
     */
    private final Object payload;
    private final int type;

    public ClickHandler(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                ChecksumUtil.clickFeedback(((Fragment_DB_Standard)payload).requireContext(), 20);
                // This uses the same feedback call as DashboardClickListener's type 0, but the
                // event posted here is ModeEvent(1) rather than ScreenEvent(3).
                org.greenrobot.eventbus.EventBus.getDefault().post(new ModeEvent(1));
                break;
            }
            case 1: {
                RecordListAdapter.RecordViewHolder holder = (RecordListAdapter.RecordViewHolder)payload;
                RecordListAdapter adapter = (RecordListAdapter) holder.getBindingAdapter();
                // a row that is detached, or whose position is NO_POSITION during a list update, opens nothing
                if (adapter != null && adapter.callback != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    // records is indexed by adapter position, so the position must belong to the
                    // adapter's current list.
                    int index = holder.getBindingAdapterPosition();
                    RecordListAdapter.RecordItem record = adapter.records.get(index);
                    Fragment_DataRecord fragment = ((FragmentCallback)adapter.callback).fragment;
                    // This is stored before the saveDialog check, so a tap while a dialog is open
                    // still updates selectedRecord but leaves the open dialog's text unchanged.
                    fragment.selectedRecord = record;
                    // Open the download dialog for the tapped record
                    if (fragment.saveDialog == null) {
                        // The dialog's fields are filled first, and the binding texts are then set
                        // from those fields.
                        fragment.saveDialog = new DownloadDialog(fragment.requireContext());
                        fragment.saveDialog.callback = new DataRecordListener(fragment);
                        fragment.saveDialog.fileName = record.fileName;
                        fragment.saveDialog.fileSize = record.size;
                        fragment.saveDialog.name = record.displayName;
                        DownloadBinding binding = fragment.saveDialog.binding;
                        binding.fileNameText.setText(fragment.saveDialog.name);
                        // Float division from bytes to kilobytes: 1536 gives 1.5 and 512 gives
                        // 0.5, boxed for the FDR_FileSize format string.
                        float sizeKb = fragment.saveDialog.fileSize / 1024.0f;
                        String msgData = String.format(fragment.saveDialog.getContext().getString(R.string.FDR_FileSize), Float.valueOf(sizeKb));
                        binding.fileSizeText.setText(msgData);
                        // The listener is set before show(), so every dismissal of this dialog
                        // reaches it.
                        fragment.saveDialog.setOnDismissListener(new DismissListener(fragment));
                        fragment.saveDialog.show();
                    }
                }
                
                break;
            }
            case 2: {
                Fragment fragment = (Fragment_Select_Device)payload;
                // onBackPressed is only called when getActivity() returns non-null.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            case 3: {
                Fragment fragment = (Fragment_Flash)payload;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().onBackPressed();
                }
                break;
            }
            case 4: {
                Fragment_LogView fragment = (Fragment_LogView)payload;
                // Opens the system document picker limited to text/plain; the chosen file comes
                // back through the fragment's pickLogLauncher result callback.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("text/plain");
                fragment.pickLogLauncher.launch(intent);
                break;
            }
            case 5: {
                BmsResetDialog dialog = (BmsResetDialog)payload;
                // The VarInfo is the shared BmsParameters entry, so the writtenValue set below
                // stays visible to other readers of parameter 0x24.
                VarInfo info = BmsParameters.instance.getParam(0x24);
                // Set bit 3 of parameter 0x24 and send it to the device
                double val = info.writtenValue = (int)info.value | 8;
                // Example: value 5.7 truncates to 5, and 5 | 8 = 13. A value that already has bit
                // 3 set is sent unchanged. writtenValue gets the same result.
                BleUartManager.instance.sendBytes(UartRequests.writeRegister(info, val));
                // Set right after the send. DialogDismissListener later disconnects the device
                // only if this dialog's state has reached 6.
                dialog.state = 3;
                break;
            }
            case 6: {
                ((DownloadDialog)payload).dismiss();
                break;
            }
            case 7: {
                FormatAlertDialog dialog = (FormatAlertDialog)payload;
                // Codes 7 to 10 set state before dismiss(), so code that runs on dismissal reads
                // the new value. Each dialog class uses its own number.
                dialog.state = 2;
                dialog.dismiss();
                break;
            }
            case 8: {
                IntoBossDialog dialog = (IntoBossDialog)payload;
                dialog.state = 3;
                dialog.dismiss();
                break;
            }
            case 9: {
                UpdateReminderDialog dialog = (UpdateReminderDialog)payload;
                dialog.state = 1;
                dialog.dismiss();
                break;
            }
            case 10: {
                ResultDialog dialog = (ResultDialog)payload;
                dialog.state = 2;
                dialog.dismiss();
                break;
            }
        }
    }
}
