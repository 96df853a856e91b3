/*
 * Handles an AudioPlayer playback error: it logs what and extra, removes the pending progress task
 * and tells the listener onStop.
 */
package app.media;

import android.media.MediaPlayer;

import app.log.AudioPlayer;
import app.log.Logger2;

/** Kind 1: AudioPlayer's MediaPlayer failed; progress stops and the listener is told it stopped. */
public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;
    public final Object target;

    public ErrorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AudioPlayer player = (AudioPlayer) target;
        Logger2.error("MediaPlayerUtil", "onError what=" + what + " extra=" + extra);
        player.handler.removeCallbacks(player.progressTask);
        if (player.listener != null) {
            player.listener.onStop();
        }
        // True marks the error as handled, so MediaPlayer does not also call its completion
        // listener.
        return true;
    }
}
