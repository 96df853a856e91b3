package app.media;

import android.media.MediaPlayer;

import app.log.AudioPlayer;

/** Kind 1: a seek of AudioPlayer finished; its listener is told through onFinish. */
public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final int kind;
    public final Object target;

    public SeekCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        AudioPlayer player = (AudioPlayer) target;
        if (player.listener != null) {
            player.listener.onFinish();
        }
    }
}
