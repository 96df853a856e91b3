// Stand-in for the Qualcomm GAIA client's delayed-task registry (the GAIA library is not served):
// ids hands out task ids, tasks maps each id to its scheduled task, executor runs them after their
// delay.
package workers;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ids.IdCounter;
import tasks.ScheduledTask;

public final class TaskTracker {
    public final IdCounter ids = new IdCounter();
    public final ConcurrentHashMap<Long, ScheduledTask> tasks = new ConcurrentHashMap<>();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public TaskTracker(int kind) {
    }
}
