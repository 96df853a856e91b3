// Stand-in for kotlinx.coroutines' LimitedDispatcher: its queued blocks, the dispatcher under it,
// and the count of running workers.
package app.dispatch;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class TaskQueue {
    public static final AtomicIntegerFieldUpdater<TaskQueue> runningUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskQueue.class, "running");
    public volatile int running;
    public final Object lock = new Object();
    public final Dispatcher scheduler;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public TaskQueue(Dispatcher scheduler) {
        this.scheduler = scheduler;
    }

    public Runnable poll() {
        return this.queue.poll();
    }
}
