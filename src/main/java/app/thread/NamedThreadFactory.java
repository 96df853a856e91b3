/*
 * Builds named threads by wrapping each runnable in a RunnableTask and handing it to the
 * SimpleThreadFactory, then renaming the thread with a per-factory counter.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.future.RunnableTask;

/**
 * Creates threads named "glide-&lt;prefix&gt;-thread-&lt;n&gt;" whose runnables are wrapped in a
 * {@link RunnableTask}.
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final String prefix;
  public final SimpleThreadFactory factory;
  public final boolean daemon;
  public final ThrowablePolicy policy;
  /**
   * Starts at 0, so the first thread is "glide-<prefix>-thread-0". getAndIncrement keeps the
   * numbers unique even when threads are created concurrently.
   */
  public final AtomicInteger threadCounter;

  public NamedThreadFactory(
          SimpleThreadFactory factory, String prefix, boolean daemon) {
    threadCounter = new AtomicInteger();
    this.factory = factory;
    this.prefix = prefix;
    this.policy = ThrowablePolicy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    RunnableTask task = new RunnableTask(
            this, runnable, 1, false);
    Thread thread = factory.newThread(task);
    thread.setName("glide-" + prefix + "-thread-" + threadCounter.getAndIncrement());
    return thread;
  }
}
