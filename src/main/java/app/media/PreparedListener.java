/*
 * Passes MediaPlayer's prepared callback on to AudioPlayer's listener when one is set; kind is
 * stored but never checked, so target must be an AudioPlayer.
 */
package app.media;

import android.media.MediaPlayer;

import app.log.AudioPlayer;

/** Kind 1: AudioPlayer's source is prepared; its listener is told. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final int kind;
    public final Object target;

    public PreparedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AudioPlayer player = (AudioPlayer) target;
        if (player.listener != null) {
            player.listener.onPrepared();
        }
    }
}
