/*
 * Writes and reads single values in the app-private sp_utils preferences file, which is opened
 * anew on each call.
 */
package prefs;

import android.content.Context;

/** Small wrapper over the app's default SharedPreferences file. */
public final class SpUtils {
    public static final String FILE = "sp_utils";

    public static void put(Context context, String key, Object value) {
        android.content.SharedPreferences.Editor e = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
        // Boolean, Integer, Long and Float keep their type; anything else, Double and null
        // included, is stored as String.valueOf text, so null becomes "null".
        if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, String.valueOf(value));
        e.apply();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, def);
    }
}
