/*
 * Adapts a ThreadPoolExecutor to ExecutorService and AutoCloseable by passing each ExecutorService
 * call straight to the wrapped executor, so it can serve in try-with-resources. close stops new
 * work and then waits for termination. It moves to shutdownNow on the first interrupt and restores
 * the thread's interrupt flag before returning.
 */
package app.thread;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorServiceWrapper implements ExecutorService, AutoCloseable {

  public static volatile int activeCount;

  // 10 seconds
  public static final long shutdownTimeoutMillis = TimeUnit.SECONDS.toMillis(10);

  public final ThreadPoolExecutor executor;

  public ExecutorServiceWrapper(ThreadPoolExecutor executor) {
    this.executor = executor;
  }

  @Override
  public final List invokeAll(Collection p1) throws InterruptedException {
    return executor.invokeAll(p1);
  }

  @Override
  public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
    return executor.invokeAny(collection);
  }

  @Override
  public final Future submit(Runnable runnable) {
    return executor.submit(runnable);
  }

  @Override
  public final List invokeAll(Collection collection, long p2, TimeUnit unit) throws InterruptedException {
    return executor.invokeAll(collection, p2, unit);
  }

  @Override
  public final Object invokeAny(Collection collection, long p2, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return executor.invokeAny(collection, p2, unit);
  }

  @Override
  public final Future submit(Runnable runnable, Object result) {
    return executor.submit(runnable, result);
  }

  @Override
  public final Future submit(Callable callable) {
    return executor.submit(callable);
  }

  @Override
  public final boolean awaitTermination(long p1, TimeUnit unit) throws InterruptedException {
    return executor.awaitTermination(p1, unit);
  }

  @Override
  public final void close() {
    // Leaves the shared common pool running and returns at once without waiting.
    if ((ExecutorService) this == ForkJoinPool.commonPool()) {
      return;
    }
    ThreadPoolExecutor e = executor;
    boolean isTerminated = e.isTerminated();
    if (!isTerminated) {
      // Calls this wrapper's own shutdown, which delegates to the executor; tasks already queued
      // still run.
      shutdown();
      boolean interrupted = false;
      // Waits in one-day slices until the executor reports termination; a wait that times out
      // simply loops again.
      while (!isTerminated) {
        try {
          isTerminated = e.awaitTermination(1L, TimeUnit.DAYS);
        } catch (InterruptedException interruptedException) {
          // Only the first interrupt triggers shutdownNow, and later ones are absorbed. The flag
          // is set again once after termination, so the caller still sees that an interrupt
          // happened.
          if (!interrupted) {
            shutdownNow();
            interrupted = true;
          }
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  @Override
  public final void execute(Runnable p1) {
    this.executor.execute(p1);
  }

  @Override
  public final boolean isShutdown() {
    return this.executor.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return this.executor.isTerminated();
  }

  @Override
  public final void shutdown() {
    this.executor.shutdown();
  }

  @Override
  public final List shutdownNow() {
    return this.executor.shutdownNow();
  }

  @Override
  public final String toString() {
    return this.executor.toString();
  }

}
