/*
 * Finds a direct child of a document tree by display name. findChild lists the children of the
 * tree's own document through the content resolver and wraps each child URI in a TreeDocumentFile.
 * It then asks each child for its name, so one more query runs per child until one matches. It
 * returns the first child whose name equals the argument, or null when none matches or listing
 * fails.
 */
package documentfile;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;

public abstract class DocumentFile {
    public abstract String getName();

    public final DocumentFile findChild(String name) {
        // The cast means this works only on a TreeDocumentFile; any other subclass throws
        // ClassCastException here.
        TreeDocumentFile tree = (TreeDocumentFile) this;
        Context context = tree.context;
        ContentResolver contentResolver = context.getContentResolver();
        Uri treeUri = tree.uri;
        Uri uri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                DocumentsContract.getDocumentId(treeUri));

        ArrayList list = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                cursor = contentResolver.query(uri,
                        new String[]{ DocumentsContract.Document.COLUMN_DOCUMENT_ID },
                        null, null, null);

                // A null cursor throws here and is caught below like any other query failure,
                // which leaves the list empty and the result null.
                while (cursor.moveToNext()) {
                    list.add(DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(0)));
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            }

            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception unused) {
                }
            }

            Uri[] uriArray = (Uri[]) list.toArray(new Uri[list.size()]);
            int length = uriArray.length;

            DocumentFile[] files = new DocumentFile[length];
            for (int i = 0; i < uriArray.length; i++) {
                files[i] = new TreeDocumentFile(context, uriArray[i]);
            }

            for (int i = 0; i < length; i++) {
                DocumentFile file = files[i];
                // A child whose name cannot be read gives null, which never equals the argument.
                if (name.equals(file.getName())) {
                    return file;
                }
            }

            return null;
        } catch (Throwable throwable) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException rethrown) {
                    throw rethrown;
                } catch (Exception ignored) {
                }
            }
            throw throwable;
        }
    }
}
