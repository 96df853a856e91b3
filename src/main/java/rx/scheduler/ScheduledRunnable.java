/*
 * Runs one task for a Worker and disposes that worker once the task ends, whether or not it
 * throws.
 */
package rx.scheduler;

import app.future.RunnableTask;

import io.reactivex.disposables.Disposable;

import workers.ExecutorWorker;

public final class ScheduledRunnable implements Disposable, Runnable {
    public final RunnableTask task;
    public Thread runner;
    public final Worker worker;

    public ScheduledRunnable(RunnableTask runnableTask, Worker worker) {
        this.task = runnableTask;
        this.worker = worker;
    }

    @Override
    public final void dispose() {
        // On the thread running the task, an ExecutorWorker is only flagged and its executor shut
        // down, which lets the current task finish; on any other thread, or for other workers,
        // worker.dispose() is called.
        if (this.runner == Thread.currentThread()) {
            Worker worker = this.worker;
            if (worker instanceof ExecutorWorker) {
                ExecutorWorker executorWorker = (ExecutorWorker) worker;
                if (!executorWorker.disposed) {
                    executorWorker.disposed = true;
                    executorWorker.executor.shutdown();
                    return;
                }
                return;
            }
        }
        this.worker.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return this.worker.isDisposed();
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Recorded so that dispose can tell whether it is called from within the task.
        this.runner = Thread.currentThread();
        try {
            this.task.run();
        } finally {
            dispose();
            this.runner = null;
        }
    }
}
