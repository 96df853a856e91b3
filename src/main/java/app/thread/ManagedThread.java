package app.thread;

import android.util.Log;

import bytestring.AsyncTimeout;
import bytestring.TimeoutQueue;

/**
 * Runs one of several loops chosen by kind, which is fixed at construction. The three-argument
 * constructor sets any kind; the others fix it at 0, 2 or 1.
 */
public final class ManagedThread extends Thread {

  public final int kind; // 0=background runnable, 1=idle, 2=timeout watchdog, 4/5=logs uncaught throwables

  public ManagedThread(Runnable target) {
    super(target);
    kind = 0;
  }

  public ManagedThread(Runnable target, String name, int kind) {
    super(target, name);
    this.kind = kind;
  }

  public ManagedThread(String name) {
    super(name);
    kind = 2; // timeout watchdog thread kind
  }

  public ManagedThread(ThreadGroup group, String name) {
    super(group, name);
    kind = 1; // idle thread kind
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        // A positive Android thread priority is below normal, so this background work gives way to
        // foreground threads.
        android.os.Process.setThreadPriority(9);
        super.run();
        break;
      case 1:
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        // Idle thread that just waits forever until interrupted
        while (true) {
          synchronized (this) {
            try {
              // No notify is shown, so each wakeup waits again. Only an interrupt ends the loop.
              wait();
            } catch (InterruptedException ie) {
              break;
            }
          }
        }
        break;
      case 2:
        // Timeout watchdog: hands out expired timeouts until the awaited node is the list head
        while (true) {
          try {
            while (true) {
              AsyncTimeout task;
              synchronized (AsyncTimeout.class) {
                task = TimeoutQueue.awaitTimeout();
                // The only exit from the watchdog is when awaitTimeout returns the head node
                // itself. The head is cleared while still holding the same lock.
                if (task == AsyncTimeout.access$getHead$cp()) {
                  AsyncTimeout.access$setHead$cp(null);
                  return;
                }
              }
              // A null result means nothing expired yet, so the loop waits again.
              if (task != null) {
                // Runs outside the AsyncTimeout.class lock, so timeout callbacks never hold it.
                task.timedOut();
              }
            }
          } catch (InterruptedException e) {
            // ignored, keep watching
          }
        }
      case 4:
      case 5: {
        try {
          super.run();
        } catch (Throwable e) {
          // The throwable is logged and swallowed, so the thread ends normally instead of reaching
          // the uncaught-exception handler.
          Log.e("ThreadUtils", "Request threw uncaught throwable", e);
        }
        break;
      }
      default:
        super.run();
        break;
    }
  }
}
