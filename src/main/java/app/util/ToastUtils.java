/*
 * Shows a short toast through the application context, skipping a repeat of the same message
 * within one second, and posts to the main looper when called from another thread.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.util.AppContext;

import android.os.Handler;

public abstract class ToastUtils {
    public static String lastMessage = null;
    public static long   lastShowTime = 0L;

    public static void showToast(Context context, String message) {
        long now = System.currentTimeMillis();

        // Check if the same message was shown recently
        if(now - lastShowTime < 1000L) {
            if(TextUtils.equals(message, lastMessage)) {
                return;
            }
        }
        else {
            lastShowTime = now;
        }

        AppContext.getInstance();
        // context must be non-null.
        Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            // lastMessage is recorded only on the main-thread path; toasts posted from other
            // threads leave it unchanged.
            lastMessage = message;
        }
        else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
        }
    }
}
