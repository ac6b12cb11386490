/*
 * Reads the display name of one document from its content provider, and holds the context and URI
 * that findChild also uses to list children. getName queries only the display-name column, reads
 * the first row and closes the cursor before returning.
 */
package documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

public final class TreeDocumentFile extends DocumentFile {
    public final Context context;
    public final Uri uri;

    public TreeDocumentFile(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final String getName() {
        Cursor cursor = null;
        String name = null;
        Uri documentUri = this.uri;
        ContentResolver contentResolver = context.getContentResolver();

        try {
            try {
                cursor = contentResolver.query(documentUri,
                        new String[]{ DocumentsContract.Document.COLUMN_DISPLAY_NAME },
                        null, null, null);
                // There is no name when the row is missing or the column is null. A null cursor
                // throws here and is logged by the catch below, which also leaves the name null.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            }

            if (cursor == null) {
                return name;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception unused) {
                }
            }
            throw th;
        }

        try {
            // Only a RuntimeException from close is passed on; any other exception is dropped and
            // the name is still returned.
            cursor.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception unused) {
        }
        return name;
    }
}
