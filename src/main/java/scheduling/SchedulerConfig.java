package scheduling;

import app.time.TimeSource;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

/**
 * Holds a clock and the per-priority {@link ConfigValue} map used to compute scheduling delays.
 */
public final class SchedulerConfig {

    public final TimeSource clock;
    public final HashMap values;

    public SchedulerConfig(TimeSource clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    /**
     * Computes an exponential back-off delay for the given {@link Priority}, at least the time left until
     * {@code attemptCount} and at most the priority's maximum allowed delay.
     */
    public final long computeDelay(final Priority prio, final long attemptCount, final int fragCount) {
        // attemptCount is read as a timestamp, so dt is the time left until it. dt is negative
        // once that time has passed.
        final long dt = attemptCount - this.clock.currentTime();
        // Every Priority passed in must have an entry in values.
        final ConfigValue cv = (ConfigValue)this.values.get(prio);
        final long delta = cv.delta;
        final int base = fragCount - 1;
        final long logBase = delta > 1L ? delta : 2L;
        // When fragCount is 1, base is 0 and the log is -infinity, so f2 becomes 1. Example: delta
        // 1000 and fragCount 3 give 9 * 1000 * 1.21, about 10906, which is then clamped to between
        // dt and maxAllowedDelay.
        final double f2 = Math.max(1.0, Math.log(10000.0) / Math.log(logBase * base));
        return Math.min(Math.max((long)(Math.pow(3.0, base) * delta * f2), dt), cv.maxAllowedDelay);
    }

    @Override
    public final boolean equals(final Object x) {
        if (this == x) {
            return true;
        }
        if (!(x instanceof final SchedulerConfig c)) {
            return false;
        }
        return this.clock.equals(c.clock) && this.values.equals(c.values);
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
