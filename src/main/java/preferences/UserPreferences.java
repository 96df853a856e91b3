/*
 * Opens the app-private settings file when constructed and exposes it through preferences for
 * callers to read and write.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's app settings ("FiiOControl" preferences). */
public final class UserPreferences {
    public final SharedPreferences preferences;

    public UserPreferences(Context context) {
        preferences = context.getSharedPreferences("FiiOControl", Context.MODE_PRIVATE);
    }
}
