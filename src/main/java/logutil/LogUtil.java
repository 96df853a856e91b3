package logutil;

import android.util.Log;

/** Debug log of the device screens. */
public final class LogUtil {
    public static final String TAG = "FiiOControl";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
