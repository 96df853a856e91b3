/*
 * showToast may be called from any thread: it posts an ActionRunnable with code 27 and the text to
 * the main looper, and ignores a null context.
 */
package app.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.camera2.ActionRunnable;

public abstract class ToastUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast toast;

    public ToastUtils() {
    }

    public static void showToast(Context context, String text) {

        if (context == null) {
            return;
        }

        Runnable r = new ActionRunnable(context, 27, text);
        mainHandler.post(r);
    }
}
