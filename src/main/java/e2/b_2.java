package e2;

import android.content.Context;
import android.net.Uri;

/** A document in a picked tree: its context and document uri (documentfile's TreeDocumentFile). */
public class b_2 extends a_2 {
    public final Context a;
    public final Uri b;

    public b_2(Context context, Uri uri) {
        a = context;
        b = uri;
    }
}
