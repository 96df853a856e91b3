package executor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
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

    /** The name of the serial queue whose thread is running, null on any other thread. */
    public static final ThreadLocal<String> currentQueue = new ThreadLocal<>();
    private static final HashMap<String, ExecutorService> QUEUES = new HashMap<>();

    /** Runs task on the main thread, in the order posted (the OTA status events to the host). */
    public static void post(Runnable task) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
    }

    /**
     * Queues task on the serial queue named queue (one thread, at most 64 tasks waiting). Returns
     * false when the queue is full.
     */
    public static boolean offer(String queue, Runnable task) {
        ExecutorService executor;
        synchronized (QUEUES) {
            executor = QUEUES.get(queue);
            if (executor == null) {
                executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(64), r -> {
                    Thread thread = new Thread(() -> {
                        currentQueue.set(queue);
                        r.run();
                    }, queue);
                    thread.setDaemon(true);
                    return thread;
                });
                QUEUES.put(queue, executor);
            }
            try {
                executor.execute(task);
                return true;
            } catch (java.util.concurrent.RejectedExecutionException e) {
                return false;
            }
        }
    }

    /** After a task of the named queue ends: a queue with nothing waiting is dropped and shut down. */
    public static void onTaskFinished(String queue, ThreadPoolExecutor executor) {
        synchronized (QUEUES) {
            if (executor.getQueue().isEmpty() && QUEUES.get(queue) == executor) {
                QUEUES.remove(queue);
                executor.shutdown();
            }
        }
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void submit(Runnable task) {
        POOL.execute(task);
    }

    /** Same as offer: queues task on the serial queue named queue, false when it is full. */
    public static boolean submit(String queue, Runnable task) {
        return offer(queue, task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
