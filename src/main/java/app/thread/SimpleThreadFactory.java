package app.thread;

import java.util.concurrent.ThreadFactory;

/** Creates a {@link ManagedThread} for each runnable. */
public final class SimpleThreadFactory implements ThreadFactory {
  @Override
  public final Thread newThread(Runnable r) {
    // Every thread gets kind 0, so it lowers its priority before running r.
    return new ManagedThread(r);
  }
}
