/*
 * Base for schedulers that create workers; scheduleDirect runs a single task on a fresh worker.
 */
package rx.scheduler;

import app.future.RunnableTask;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    static {
        // Reads the drift tolerance setting; the result is not stored.
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());
    }

    public abstract Worker createWorker();

    /**
     * Each call makes a new worker and wraps the task so that this worker is disposed when the
     * task ends; disposing the returned handle disposes the worker.
     */
    public Disposable scheduleDirect(RunnableTask runnableTask) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        Worker worker = createWorker();
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(runnableTask, worker);
        worker.schedule(scheduledRunnable, unit);
        return scheduledRunnable;
    }
}
