// Stand-in for CameraX's main-thread executor helper (camera internals, not served at this version):
// runs a task on the main looper.
package common;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }
}
