/*
 * One Consumer class carries four actions: it resolves a VarInfo's link from the parameter map,
 * copies bytes into a buffer, refreshes a malfunction-code row when its values change, or writes
 * file entries as text lines. BmsParameters runs kind 0 over all of its entries with forEach, so
 * one payload serves every element.
 */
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
    public final void accept(Object item) {
        // kind selects both the payload type and the action. Any kind other than 0, 1 or 2 falls
        // through to the line writer below.
        switch (kind) {
            case 0: {
                BmsParameters bmsParameters = (BmsParameters) payload;
                VarInfo varInfo = (VarInfo)item;
                if (varInfo.linkCode != -1) {
                    // A linkCode that is not in the map leaves link null.
                    varInfo.link = bmsParameters.params.get(Integer.valueOf(varInfo.linkCode));
                }
                return;
            }
            case 1: {
                ((ByteArrayOutputStream)payload).write(((Byte)item).byteValue());
                return;
            }
            case 2: {
                Fragment_MalfCode fragment = (Fragment_MalfCode)payload;
                MalfCodeAdapter.MalfCodeItem malfCodeItem = (MalfCodeAdapter.MalfCodeItem)item;
                VarInfo primary = malfCodeItem.primaryRecord;
                boolean unchanged = true;
                // Values are compared to the cached copies as exact doubles, so any change,
                // however small, counts.
                if (malfCodeItem.primaryValue != primary.value || malfCodeItem.secondaryValue != (malfCodeItem.secondaryRecord).value) {
                    unchanged = false;
                }
                if (!unchanged) {
                    malfCodeItem.primaryValue = malfCodeItem.primaryRecord.value;
                    malfCodeItem.secondaryValue = (malfCodeItem.secondaryRecord).value;
                }
                // refresh the row only when one of its values changed
                if (!unchanged) {
                    // indexOf relies on equals. An item that is no longer in the adapter's list
                    // gives -1 and is not refreshed.
                    int position = fragment.adapter.items.indexOf(malfCodeItem);
                    if (position != -1) {
                        fragment.adapter.notifyItemRangeChanged(position, 1);
                    }
                } 
                return;
            }
        }
        // Writes one line per entry. A write error is printed and not rethrown, so the remaining
        // entries are still written.
        OutputStreamWriter outputStreamWriter = (OutputStreamWriter)payload;
        DownloadDialog.FileEntry fileEntry = (DownloadDialog.FileEntry)item;
        try {
            // Each line is written as given, followed by a bare newline.
            outputStreamWriter.write(fileEntry.line);
            outputStreamWriter.write("\n");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
