package app.connectivity;

import android.content.SharedPreferences;

/**
 * The AI module's settings store ("shared_preferences_ai"). FeatureAi.init wires the preferences
 * and their editor and sets initialized; callers read through sharedPreferences and write through
 * the put methods, each applied at once.
 */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public Object sharedPreferences;
    public SharedPreferences.Editor editor;
    public boolean initialized;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void putInt(int value, String key) {
        editor.putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }
}
