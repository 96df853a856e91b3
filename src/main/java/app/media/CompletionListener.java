package app.media;

import android.media.MediaPlayer;

import app.log.AudioPlayer;

/**
 * Kind 1: AudioPlayer reached the end, so its progress task stops and its listener is told.
 * Kind 2: AudioFocusHelper's one-shot silent clip ended and its MediaPlayer (target) is released.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final Object target;

    public CompletionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (kind == 2) {
            ((MediaPlayer) target).release();
            return;
        }
        AudioPlayer player = (AudioPlayer) target;
        player.handler.removeCallbacks(player.progressTask);
        if (player.listener != null) {
            player.listener.onCompletion();
        }
    }
}
