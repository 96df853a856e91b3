/*
 * Closes a resource the way try-with-resources does. When an earlier throwable is passed in, a
 * failure while closing is attached to it as suppressed instead of replacing it. Otherwise close
 * failures propagate unchanged. Any throwable caught is rethrown through rethrow, so checked
 * exceptions from close leave the method without being declared. A null resource does nothing.
 */
package app.bluetooth2;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;


public abstract class ResourceCloser {
    public static final void closeResource(AutoCloseable autoCloseable, Throwable th) {
        try {
            if (autoCloseable != null) {
                // A primary failure is already in flight. Close errors are recorded on th, and the
                // method returns without throwing; th itself is not thrown here.
                if (th != null) {
                    try {
                        autoCloseable.close();
                        return;
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                        return;
                    }
                }
                if (autoCloseable instanceof AutoCloseable) {
                    autoCloseable.close();
                } else if (autoCloseable instanceof ExecutorService) {
                    ExecutorService executorService = (ExecutorService) autoCloseable;
                    if (executorService != ForkJoinPool.commonPool()) {
                        boolean terminated = executorService.isTerminated();
                        if (!terminated) {
                            executorService.shutdown();
                            boolean interrupted = false;
                            while (!terminated) {
                                try {
                                    terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (!interrupted) {
                                        executorService.shutdownNow();
                                        interrupted = true;
                                    }
                                }
                            }
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (autoCloseable instanceof TypedArray) {
                    ((TypedArray) autoCloseable).recycle();
                } else if (autoCloseable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) autoCloseable).release();
                } else {
                    if (!(autoCloseable instanceof MediaDrm)) {
                        throw new IllegalArgumentException();
                    }
                    ((MediaDrm) autoCloseable).release();
                }
            }
        } catch (Throwable t) {
            // Every throwable, checked or not, leaves through this one path unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original object is thrown as it is. The RuntimeException return type lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
