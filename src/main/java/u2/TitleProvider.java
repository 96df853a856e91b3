package u2;

import android.content.Context;

/** A page that names itself in its screen's title bar. */
public interface TitleProvider {
    String getTitle(Context context);
}
