// Stand-in for jenly1314's LogX logger (com.king.logx, not on Maven Central): the two calls the
// app makes, written to android.util.Log under the tag "LogX".
package com.king.logx;

import android.util.Log;

public final class LogX {
    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
