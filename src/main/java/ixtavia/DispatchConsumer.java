package ixtavia;

import com.dradeto.eracingbattery.navfragments.malfcode.Fragment_MalfCode;
import com.dradeto.eracingbattery.navfragments.malfcode.MalfCodeAdapter;

import app.dialog.DownloadDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object payload;

    public DispatchConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object paramObject) {
        // kind selects both the payload type and the action. Any kind other than 0, 1 or 2 falls
        // through to the path writer below.
        switch (kind) {
            case 0: {
                BmsParameters bmsParameters = (BmsParameters) payload;
                VarInfo varInfo = (VarInfo)paramObject;
                // Runs after all lines are loaded, so a link may name a later code. An unknown
                // code sets link to null.
                if (varInfo.linkCode != -1) {
                    varInfo.link = (VarInfo)bmsParameters.params.get(Integer.valueOf(varInfo.linkCode));
                }
                return;
            }
            case 1: {
                ((ByteArrayOutputStream)payload).write(((Byte)paramObject).byteValue());
                return;
            }
            case 2: {
                Fragment_MalfCode fragment_MalfCode = (Fragment_MalfCode)payload;
                MalfCodeAdapter.MalfCodeItem malfCodeItem = (MalfCodeAdapter.MalfCodeItem)paramObject;
                VarInfo primary = malfCodeItem.primaryRecord;
                boolean flag = true;
                // The values are compared with !=, so a NaN value always counts as changed.
                if (malfCodeItem.primaryValue != primary.value || malfCodeItem.secondaryValue != (malfCodeItem.secondaryRecord).value) {
                    flag = false;
                }
                if (!flag) {
                    malfCodeItem.primaryValue = malfCodeItem.primaryRecord.value;
                    malfCodeItem.secondaryValue = (malfCodeItem.secondaryRecord).value;
                }
                // refresh the row only when one of its values changed
                if (!flag) {
                    int j = fragment_MalfCode.adapter.items.indexOf(malfCodeItem);
                    if (j != -1) {
                        fragment_MalfCode.adapter.notifyItemRangeChanged(j, 1);
                    }
                } 
                return;
            }
        }
        // Writes one line per entry. A write error is printed and not rethrown, so the remaining
        // entries are still written.
        OutputStreamWriter outputStreamWriter = (OutputStreamWriter)payload;
        DownloadDialog.FileEntry fileEntry = (DownloadDialog.FileEntry)paramObject;
        try {
            outputStreamWriter.write(fileEntry.line);
            outputStreamWriter.write("\n");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
