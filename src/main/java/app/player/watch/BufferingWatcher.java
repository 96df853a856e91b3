/*
 * Detects playback that stays ready and playing while its position has reached the end of the
 * current period, and reports a PlaybackError once that lasts delayMs. scheduleUpdate takes its
 * collaborators from the UpgradeManager's fields: a scratch PlaybackPeriod, the HandlerWrapper
 * that receives message 3, the player, a HandlerFactory and the listener holder. Each call either
 * starts or rechecks a pending detection keyed by period uid, ad group index and ad index.
 * Otherwise it cancels the detection and posts message 3 for when the end should be reached.
 */
package app.player.watch;

import android.os.SystemClock;

import java.util.Objects;

import k3.PlaybackPeriod;
import k3.PlaybackTimeline;
import r3.Context2;
import r3.PlaybackError;
import r3.PlayerListenerHolder;

public final class BufferingWatcher {
    public final UpgradeManager context;
    public final int delayMs;
    /**
     * isPending and the three last fields after lastUpdateTimeMs describe the detection being
     * timed; they only matter while isPending is true.
     */
    public boolean isPending;
    public long lastUpdateTimeMs;
    public Object lastRenderKey;
    public int lastWindowIndex;
    public int lastPeriodIndex;

    public BufferingWatcher(final UpgradeManager context, final int delayMs) {
        this.context = context;
        this.delayMs = delayMs;
    }

    public final void scheduleUpdate() {
        PlaybackPeriod periodHolder = (PlaybackPeriod) context.uploadQueue;
        HandlerWrapper handlerWrapper = (HandlerWrapper) context.uploadInProgress;
        Context2 player = (Context2) context.helper;
        Object obj = null;
        PlaybackTimeline currentTimeline = player.getCurrentTimeline();
        if (!currentTimeline.isEmpty()) {
            final int currentWindowIndex = player.getCurrentPeriodIndex();
            obj = currentTimeline.getUidOfPeriod(currentWindowIndex);
        }
        int currentWindowIndex = player.getCurrentAdGroupIndex();
        final int currentPeriodIndex = player.getCurrentAdIndexInAdGroup();
        long currentPositionMs = player.getCurrentPosition();
        long totalDurationMs;
        // Outside an ad, the position is made relative to the period. For example, a window
        // position of 65,000 ms in a period starting at 60,000,000 us gives 5,000 ms, which is
        // then compared with the period's duration.
        if (obj != null && currentWindowIndex == -1) {
            currentTimeline.getPeriodByUid(obj, periodHolder);
            currentPositionMs -= HttpUtil.usToMs(periodHolder.positionInWindowUs);
            totalDurationMs = HttpUtil.usToMs(periodHolder.durationUs);
        } else if (currentWindowIndex != -1) {
            totalDurationMs = player.getDuration();
        } else {
            // With no period and no ad, the duration is this sentinel, which the checks below
            // treat as unknown, so no detection or message follows.
            totalDurationMs = -9223372036854775807L;
        }
        boolean playReady;
        if (player.getPlaybackState() == 3) {
            if (player.getPlayWhenReady()) {
                player.verifyApplicationThread();
                playReady = player.playbackInfo.playbackSuppressionReason == 0;
            } else {
                playReady = false;
            }
        } else {
            playReady = false;
        }
        final boolean shouldBuffer = playReady && totalDurationMs != -9223372036854775807L && currentPositionMs >= totalDurationMs;
        if (shouldBuffer) {
            ((HandlerFactory) context.chunkSettings).getClass();
            final long nowMs = SystemClock.elapsedRealtime();
            // A repeat call for the same period uid, ad group and ad index only checks elapsed
            // time. Once delayMs has passed, every such call reports again, because isPending is
            // not cleared on this path.
            if (isPending && Objects.equals(obj, lastRenderKey) && currentWindowIndex == lastWindowIndex && currentPeriodIndex == lastPeriodIndex) {
                if (nowMs - lastUpdateTimeMs >= delayMs) {
                    PlayerListenerHolder holder = (PlayerListenerHolder) context.eventBus;
                    SeekMessage buffering = new SeekMessage(3, delayMs);
                    holder.listener.onPlayerError(new PlaybackError(2, buffering, 1003));
                }
                return;
            }
            isPending = true;
            lastUpdateTimeMs = nowMs;
            lastRenderKey = obj;
            lastWindowIndex = currentWindowIndex;
            lastPeriodIndex = currentPeriodIndex;
            // Any queued message 3 is removed before a new one is posted, so a restarted detection
            // does not leave an older timer behind.
            handlerWrapper.removeMessages(3);
            handlerWrapper.handler.sendEmptyMessageDelayed(3, delayMs);
        } else {
            handlerWrapper.removeMessages(3);
            if (playReady && totalDurationMs != -9223372036854775807L) {
                player.verifyApplicationThread();
                float speed = player.playbackInfo.playbackParameters.speed;

                // Posts message 3 for when playback should reach the end at the current speed. For
                // example, 5,000 ms left at speed 2.0 gives ceil(2,500) = 2,500 ms.
                int delayUntilBufferTime = (int)Math.ceil((totalDurationMs - currentPositionMs) / speed);
                handlerWrapper.handler.sendEmptyMessageDelayed(3, delayUntilBufferTime);
            }
            isPending = false;
        }
    }
}
