package util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Debug log switch per tag. info() logs the calling method; debug(tag) logs under a tag when that
 * tag is enabled.
 */
public final class Logger {
    private static final Map<String, Boolean> enabled = new HashMap<>();

    private Logger() {
    }

    public static void setEnabled(String tag, Boolean on) {
        enabled.put(tag, on);
    }

    private static String caller() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        return e.getClassName() + "." + e.getMethodName();
    }

    public static void info() {
        Log.i("Logger", caller());
    }

    public static void debug(String tag) {
        if (Boolean.TRUE.equals(enabled.get(tag))) {
            Log.d(tag, caller());
        }
    }
}
