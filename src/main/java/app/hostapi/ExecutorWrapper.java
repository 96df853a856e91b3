/*
 * Passes every runnable given to execute directly to the wrapped executor, adding no queuing or
 * error handling; the errorReporter is only kept as a public field.
 */
package app.hostapi;

import j5.Notifier;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorWrapper implements Executor {
    public final Executor delegate;
    public final Notifier errorReporter;

    public ExecutorWrapper(final ExecutorService delegate, final Notifier errorReporter) {
        this.delegate = delegate;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void execute(final Runnable runnable) {
        this.delegate.execute(runnable);
    }
}
