/*
 * Executor whose kind chooses where work runs: kind 0 runs it inline on the caller, and kind 1
 * sends it to ArchTaskExecutor's disk I/O executor.
 */
package app.task;

import java.util.concurrent.Executor;

import androidx.arch.core.executor.ArchTaskExecutor;

/**
 * 按 kind 执行任务：0 在当前线程直接执行，1 交给 {@link AppExecutors} 的执行器，其它忽略。
 */
public final class ThreadExecutor implements Executor {
    public final int kind;


    public ThreadExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Any kind other than 0 or 1 matches no case, so the runnable is dropped without running.
        switch (kind) {
            case 0 -> runnable.run();
            case 1 -> ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
        }
    }

    private void dispatch(Runnable command) {}
}
