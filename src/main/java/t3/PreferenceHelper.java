/*
 * Reads and writes string and int values in one app-private SharedPreferences file. getInstance
 * and open each build a new wrapper over the named file, and wrappers on the same name see the
 * same values.
 */
package t3;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file, opened by name; getInt takes the default first. */
public final class PreferenceHelper {
    public final SharedPreferences preferences;

    private PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context, String name) {
        return new PreferenceHelper(context, name);
    }

    public static PreferenceHelper open(Context context, String name) {
        return new PreferenceHelper(context, name);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(int defValue, String key) {
        return preferences.getInt(key, defValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so readers
     * see the new value immediately but no write failure is reported.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
