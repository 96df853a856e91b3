/*
 * Reports a PlaybackError when playback should be playing, the playback state is neither 1 nor 4,
 * and the suppression reason has stayed at one value other than 0 or 1 for at least delayMs.
 * scheduleStateCheck arms message 4 on the shared HandlerWrapper when a new reason appears and
 * rechecks elapsed time on later calls with the same reason. When the condition ends, it cancels
 * the message and the pending state.
 */
package app.player.watch;

import android.os.SystemClock;

import r3.Context2;
import r3.PlaybackError;
import r3.PlayerListenerHolder;

public final class ReadyStateWatcher {
    public final UpgradeManager context;
    public final int delayMs;
    public boolean isPending;
    public long lastStateTimeMs;
    public int lastState;

    public ReadyStateWatcher(final UpgradeManager context, final int delayMs) {
        this.context = context;
        this.delayMs = delayMs;
    }

    public final void scheduleStateCheck() {
        HandlerWrapper h = (HandlerWrapper) context.uploadInProgress;
        Context2 player = (Context2) context.helper;
        // verifyApplicationThread runs before playbackInfo is read, the same order
        // BufferingWatcher keeps.
        player.verifyApplicationThread();
        int currentState = player.playbackInfo.playbackSuppressionReason;
        if (player.getPlayWhenReady() && player.getPlaybackState() != 1 && player.getPlaybackState() != 4 && currentState != 0 && currentState != 1) {
            ((HandlerFactory) context.chunkSettings).getClass();
            final long nowMs = SystemClock.elapsedRealtime();
            // A different suppression reason restarts the timing with a fresh start time instead
            // of carrying over the old one.
            final boolean isInConfirmationWindow = isPending && lastState == currentState;

            if (isInConfirmationWindow) {
                final long durationMs = nowMs - lastStateTimeMs;
                if (durationMs >= delayMs) {
                    final PlayerListenerHolder holder = (PlayerListenerHolder) context.eventBus;
                    final SeekMessage state = new SeekMessage(4, delayMs);
                    holder.listener.onPlayerError(new PlaybackError(2, state, 1003));
                }
                return;
            }

            isPending = true;
            lastStateTimeMs = nowMs;
            lastState = currentState;
            h.removeMessages(4);
            h.handler.sendEmptyMessageDelayed(4, delayMs);
        } else {
            // Message 4 is only removed when a check was pending; isPending is cleared either way.
            if (isPending) {
                h.removeMessages(4);
            }
            isPending = false;
        }
    }
}
