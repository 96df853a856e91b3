package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked content Uri into a local directory so the file can be read by path.
 */
public final class UriFileUtils {
    private UriFileUtils() {
    }

    /** Copies uri into dir under its display name; null when it cannot be read or written. */
    public static File copyToFile(Context context, Uri uri, String dir) {
        if (context == null || uri == null) return null;
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) name = new File(cursor.getString(0)).getName();
            if (name != null && (name.isEmpty() || name.equals(".") || name.equals(".."))) name = null;
        } catch (Exception ignored) {
        }
        if (name == null) name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file_" + System.currentTimeMillis();
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        File out = new File(folder, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) os.write(buffer, 0, n);
        } catch (Exception e) {
            out.delete();
            return null;
        }
        return out;
    }
}
