package util;

import android.util.Log;

/**
 * The Bluetooth and OTA code's log: each line names the method it comes from ("[method] text"),
 * or is written at a given android.util.Log level.
 */
public final class BtLogger {
    private BtLogger() {
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level, String.valueOf(tag), String.valueOf(msg));
    }

    public static void debug(String tag, String method, String msg) {
        Log.d(String.valueOf(tag), "[" + method + "] " + msg);
    }

    public static void info(String tag, String method, String msg) {
        Log.i(String.valueOf(tag), "[" + method + "] " + msg);
    }

    public static void warn(String tag, String method, String msg) {
        Log.w(String.valueOf(tag), "[" + method + "] " + msg);
    }

    public static void error(String tag, String method, String msg) {
        Log.e(String.valueOf(tag), "[" + method + "] " + msg);
    }
}
