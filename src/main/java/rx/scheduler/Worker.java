package rx.scheduler;

import disposal.DisposeHandle;

import observers.DrainTask;

import java.util.concurrent.TimeUnit;

public abstract class Worker implements DisposeHandle {
    /**
     * schedule takes a unit but no delay amount.
     */
    public abstract DisposeHandle schedule(Runnable runnable, TimeUnit timeUnit);

    public void scheduleTask(DrainTask task) {
        // Drain tasks are scheduled with nanoseconds as the unit.
        schedule(task, TimeUnit.NANOSECONDS);
    }
}
