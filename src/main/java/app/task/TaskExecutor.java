package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs {@link BackgroundTask}s one after another on a worker thread, results on the main thread. */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(BackgroundTask task) {
        executor.execute(() -> {
            Object result = task.doInBackground();
            mainHandler.post(() -> task.onPostExecute(result));
        });
    }
}
