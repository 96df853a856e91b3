/*
 * Runs scheduled work on one private thread, one task at a time in submission order. After
 * dispose, new work gets an already-disposed handle and the executor is shut down with
 * shutdownNow, which interrupts the running task.
 */
package workers;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.scheduler.Worker;

/**
 * A worker with its own single thread; disposing it shuts that thread's executor down.
 */
public final class ExecutorWorker extends Worker {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile so a dispose on one thread is seen by schedule calls on others.
     */
    public volatile boolean disposed;

    @Override
    public Disposable schedule(Runnable runnable, TimeUnit timeUnit) {
        if (disposed) {
            return Disposables.disposed();
        }
        // Disposing the returned handle cancels that one submitted task.
        return Disposables.fromFuture(executor.submit(runnable));
    }

    @Override
    public void dispose() {
        if (!disposed) {
            // The flag is set before shutdown, so schedule calls from then on take the early
            // return.
            disposed = true;
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
