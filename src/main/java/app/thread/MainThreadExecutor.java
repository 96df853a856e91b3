/*
 * Posts tasks to the main looper, through an instance as an Executor or statically via post.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread through its handler.
 */
public final class MainThreadExecutor implements Executor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * All instances share MAIN, so execute and post feed one queue in call order.
     */
    public final Handler handler = MAIN;

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }

    public static void post(Runnable command) {
        MAIN.post(command);
    }
}
