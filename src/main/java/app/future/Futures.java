package app.future;

import usb.hid.CodecBinding;

import app.bluetooth2.Assertions;
import app.bluetooth2.FutureFactory;
import app.bridge2.DispatchAdapter;
import app.concurrent.ListenableFuture;
import app.task.TaskExecutor;
import app.session.CallbackAdapter;
import app.support.FutureSupport;
import app.support.Subscription;
import app.util.DirectExecutors;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * For futures that are already done. isDone is passed to the assertion before get is called.
     */
    public static <V> V getChecked(Future<V> future) throws ExecutionException {
        boolean bl = future.isDone();
        Assertions.verify("Future was expected to be done, " + future, bl);
        return Futures.getUninterruptibly(future);
    }

    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            // Interrupts are deferred, not lost. get is retried until it completes, and the flag
            // is restored before returning or throwing.
            while (true) {
                try {
                    return future.get();
                }
                catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static FetchCallback immediateResult(Object value) {
        // null maps to the shared ABSENT instance rather than a new wrapper.
        FetchCallback fetchCallback = value == null ? FetchCallback.ABSENT : new FetchCallback(0, value);
        return fetchCallback;
    }

    public static ListenableFuture wrapFuture(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        boolean done = listenableFuture.isDone();
        // A done future is returned as it is. Only pending ones are wrapped.
        ListenableFuture listenableFuture2 = done ? listenableFuture : FutureFactory.create(new CallbackAdapter(8, listenableFuture));
        return listenableFuture2;
    }

    public static void bindCallback(boolean isCancelClient, ListenableFuture listenableFuture, Subscription futureCallback, TaskExecutor executor) {
        // Null checks: each throws NullPointerException before any listener is registered.
        listenableFuture.getClass();
        futureCallback.getClass();
        executor.getClass();
        DispatchAdapter dispatchAdapter = new DispatchAdapter(7, futureCallback);
        RunnableTask runnableTask = new RunnableTask(listenableFuture, 0, dispatchAdapter);
        // Once the future completes, the callback runs on executor as a kind 0 task.
        listenableFuture.addListener(runnableTask, executor);
        // Attaches a CancelWatcher on the future to the callback's support, run on a direct
        // executor. Nothing is attached when support is null.
        if (isCancelClient) {
            CancelWatcher cancelWatcher = new CancelWatcher(0, listenableFuture);
            TaskExecutor taskExecutor = DirectExecutors.directExecutor();
            FutureSupport support = futureCallback.support;
            if (support != null) {
                support.addListener(cancelWatcher, taskExecutor);
            }
        }
    }

    public static TransformFuture transform(ListenableFuture future, CodecBinding function, Executor executor) {
        // The transform is itself the listener, so it runs on executor after the source completes.
        TransformFuture transformFuture = new TransformFuture(function, future);
        future.addListener((Runnable)((Object)transformFuture), executor);
        return transformFuture;
    }
}
