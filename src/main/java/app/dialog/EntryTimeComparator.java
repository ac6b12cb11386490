/*
 * Orders DownloadDialog.FileEntry objects by ascending timestamp.
 */
package app.dialog;

import java.util.Comparator;

public final class EntryTimeComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        long timestamp1 = ((DownloadDialog.FileEntry)obj1).timestamp;
        long timestamp2 = ((DownloadDialog.FileEntry)obj2).timestamp;
        // An explicit comparison rather than subtraction avoids long overflow; any argument that
        // is not a FileEntry throws ClassCastException.
        return (timestamp1 < timestamp2 ? -1 : (timestamp1 == timestamp2 ? 0 : 1));
    }
}
