/*
 * Helpers over Guava futures. getChecked reads an already finished future through
 * getUninterruptibly, which keeps retrying get across interrupts and restores the interrupt flag
 * afterwards. bindCallback links a source future to a CallbackToFutureAdapter completer. A kind 0
 * RunnableTask runs on the given executor when the source completes, reads the source through
 * getChecked and reports to a DispatchAdapter wrapping the completer. Cancellation can optionally
 * flow back to the source. wrapFuture, immediateResult and transform delegate to Guava.
 */
package app.future;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.bridge2.DispatchAdapter;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * Throws IllegalStateException, naming the future, when it is not yet done, so this never
     * blocks; a failed future still raises ExecutionException and a cancelled one
     * CancellationException.
     */
    public static <V> V getChecked(Future<V> future) throws ExecutionException {
        boolean bl = future.isDone();
        Preconditions.checkState(bl, "Future was expected to be done, %s", future);
        return Futures.getUninterruptibly(future);
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                }
                catch (InterruptedException e) {
                    // The interrupt is only remembered, and get is tried again until it returns or
                    // throws something else.
                    interrupted = true;
                }
            }
        }
        finally {
            if (interrupted) {
                // Restores the flag that the blocking get cleared, so callers up the stack still
                // see the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static ListenableFuture immediateResult(Object value) {
        return com.google.common.util.concurrent.Futures.immediateFuture(value);
    }

    public static ListenableFuture wrapFuture(ListenableFuture listenableFuture) {
        // getClass() serves as a null check, throwing NullPointerException for null.
        listenableFuture.getClass();
        boolean done = listenableFuture.isDone();
        // A done future is returned as it is. Only pending ones are wrapped, so cancelling the
        // wrapper does not cancel the source.
        ListenableFuture listenableFuture2 = done ? listenableFuture : com.google.common.util.concurrent.Futures.nonCancellationPropagating(listenableFuture);
        return listenableFuture2;
    }

    public static void bindCallback(boolean isCancelClient, ListenableFuture listenableFuture, CallbackToFutureAdapter.Completer futureCallback, Executor executor) {
        listenableFuture.getClass();
        futureCallback.getClass();
        executor.getClass();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(7, futureCallback);
        RunnableTask runnableTask = new RunnableTask(listenableFuture, 0, dispatchAdapter);
        listenableFuture.addListener(runnableTask, executor);
        // Cancelling the completer's future then cancels the source future, run on a direct
        // executor.
        if (isCancelClient) {
            futureCallback.addCancellationListener(() -> listenableFuture.cancel(true), MoreExecutors.directExecutor());
        }
    }

    public static ListenableFuture transform(ListenableFuture future, Function function, Executor executor) {
        // The function runs on executor after the source completes.
        return com.google.common.util.concurrent.Futures.transform(future, function, executor);
    }
}
