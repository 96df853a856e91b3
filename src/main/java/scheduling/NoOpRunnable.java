package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Runnable whose only action is reading a static field of {@link AlarmManagerSchedulerBroadcastReceiver}.
 */
public final class NoOpRunnable implements Runnable {
    /**
     * The class holds no state, so this one shared instance serves every caller.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        final int value = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
