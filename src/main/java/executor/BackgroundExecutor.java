package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the calling thread, on a small shared pool of background threads.
 */
public final class BackgroundExecutor {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "background-executor");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
