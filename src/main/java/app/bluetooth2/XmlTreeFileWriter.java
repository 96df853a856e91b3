/*
 * Creates a new XML document in a folder granted through the Storage Access Framework and writes a
 * string into it, reporting success as a boolean. writeXmlToTree checks that the process may read
 * and write the tree URI, persists that grant, resolves the folder document inside the tree, asks
 * the provider to create a "text/xml" document with the given name, and writes the content through
 * the content resolver. Missing permission, a failed create or an I/O error while writing all lead
 * to false.
 */
package app.bluetooth2;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import app.log.Logger2;
import androidx.documentfile.provider.DocumentFile;

public abstract class XmlTreeFileWriter {
    public static boolean writeXmlToTree(Activity activity, String folderUriString,
                                         String fileName, String xmlContent) {
        DocumentFile dir = null;
        Uri treeUri = Uri.parse(folderUriString);
        // Checks the grant for this process's pid and uid, asking for both read and write; if
        // either is missing, the method returns false before it touches the provider.
        int perm = activity.checkUriPermission(treeUri, android.os.Process.myPid(),
                android.os.Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (perm != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Keeps the grant across process restarts, so later calls with the same folder string
        // still pass the check above.
        activity.getContentResolver().takePersistableUriPermission(treeUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String baseFolder = DocumentsContract.getTreeDocumentId(treeUri);
        boolean doc = DocumentsContract.isDocumentUri(activity, treeUri);
        // When the tree URI also names a document, such as a subfolder inside the tree, that
        // document's id replaces the tree root id.
        if (doc) baseFolder = DocumentsContract.getDocumentId(treeUri);
        Uri folderUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, baseFolder);

        Uri fileUri = null;
        try {
            // Any error from the provider is swallowed here and leaves fileUri null, so the method
            // returns false without logging.
            fileUri = DocumentsContract.createDocument(activity.getContentResolver(), folderUri, "text/xml", fileName);
        } catch (Exception e) {
            fileUri = null;
        }
        if (fileUri != null) dir = DocumentFile.fromSingleUri(activity, fileUri);

        if (dir != null) {
            try {
                ContentResolver cr = activity.getContentResolver();
                OutputStream out = cr.openOutputStream(dir.getUri());
                // No charset is given, so the platform default encoding is used; closing the
                // writer also closes the stream under it.
                OutputStreamWriter writer = new OutputStreamWriter(out);
                writer.write(xmlContent);
                writer.close();
                return true;
            } catch (IOException e) {
                Logger2.log("XmlTreeFileWriter", "Error writing to file: " + e.getMessage());
            }
        }
        return false;
    }
}
