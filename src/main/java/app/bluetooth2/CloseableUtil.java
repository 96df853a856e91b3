/*
 * Closes a resource after a block. It either surfaces the close failure or attaches it to an
 * exception that was already thrown.
 */
package app.bluetooth2;


import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableUtil {
    public static final void closeSafely(Closeable closeable, Throwable th) {
        if (closeable != null) {
            // With no pending exception, an IOException from close is rethrown unchecked and any
            // other throwable propagates as is.
            if (th == null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                return;
            }
            // With a pending exception, any close failure is added as suppressed on th, so th
            // stays the primary exception.
            try {
                closeable.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
