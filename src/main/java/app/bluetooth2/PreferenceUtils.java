package app.bluetooth2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The BES connection switches (BES_USE_NORMAL_CONNECT, BES_USE_PHY_2M, BES_BLE_OTA_AUTO_TEST ...),
 * kept in one preference file. get returns the stored value, or def when the key was never set.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static Object get(Context context, String key, Object def) {
        SharedPreferences prefs = context.getSharedPreferences("bes_settings", Context.MODE_PRIVATE);
        Object value = prefs.getAll().get(key);
        return value != null ? value : def;
    }
}
