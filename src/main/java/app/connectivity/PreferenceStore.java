package app.connectivity;

import android.content.SharedPreferences;

import com.selviro.ai.data.response.UserInfo;

import app.log.GsonHolder;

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
    /** The AI account's login state; the token and user info are also kept under "user_token" and "user_info". */
    public boolean loggedIn;
    /** Set from the speech SDK's licence callback: true once its AUTH check passed. */
    public boolean authorized;
    public String token;
    public UserInfo userInfo;
    public String countryCode;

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

    /** The signed-in user, read back from "user_info" when not yet in memory. */
    public UserInfo getUserInfo() {
        if (userInfo == null && initialized) {
            String json = ((SharedPreferences) sharedPreferences).getString("user_info", "");
            if (!json.isEmpty()) {
                userInfo = GsonHolder.gson.fromJson(json, UserInfo.class);
            }
        }
        return userInfo;
    }

    public void saveToken(String value) {
        token = value;
        putString("user_token", value == null ? "" : value);
    }

    public void saveCountryCode(String code) {
        countryCode = code;
        putString("country_code", code);
    }
}
