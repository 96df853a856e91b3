/*
 * Declares a ScheduledFuture that always reports zero delay and orders itself before every Delayed
 * it is compared with; both constructor arguments go unchanged to FetchCallback.
 */
package app.future;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedFuture
extends FetchCallback
implements ScheduledFuture {
    public DelayedFuture(int n, Object object) {
        super(n, object);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return 0L;
    }

    @Override
    public final int compareTo(Object object) {
        object = (Delayed)object;
        return -1;
    }
}
