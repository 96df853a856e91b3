// Stand-in for the Qualcomm GAIA client's scheduled task (the GAIA library is not served): when
// its delay ends it leaves the registry and runs, unless cancelTask cleared active first.
package tasks;

import java.util.concurrent.atomic.AtomicBoolean;

import workers.TaskTracker;

public final class ScheduledTask implements Runnable {
    public final TaskTracker registry;
    public final Runnable runnable;
    public final long id;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ScheduledTask(TaskTracker registry, Runnable runnable, long id) {
        this.registry = registry;
        this.runnable = runnable;
        this.id = id;
    }

    @Override
    public void run() {
        if (active.getAndSet(false)) {
            registry.tasks.remove(id);
            runnable.run();
        }
    }
}
