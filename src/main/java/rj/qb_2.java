package rj;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** Reads one string column of a document (documentfile's DocumentsContractApi19.queryForString). */
public class qb_2 {
    /** The column's value, or null when the document or column cannot be read. */
    public static String a(Context context, Uri uri, String column) {
        try (Cursor c = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return c != null && c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
