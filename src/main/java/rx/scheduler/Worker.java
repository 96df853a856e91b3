/*
 * Disposable runner of tasks; scheduleTask schedules with a nanosecond unit and no delay argument.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements Disposable {
    public abstract Disposable schedule(Runnable runnable, TimeUnit timeUnit);

    public void scheduleTask(Runnable task) {
        schedule(task, TimeUnit.NANOSECONDS);
    }
}
