package app.future;

import android.media.MediaPlayer;

import app.log.AudioPlayer;

/**
 * Kind 3: AudioPlayer's progress task. While its MediaPlayer plays it reports the position as 0 to
 * 100 of the duration and runs again half a second later on the player's handler.
 */
public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ProgressRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        AudioPlayer audioPlayer = (AudioPlayer) target;
        MediaPlayer player = audioPlayer.player;
        if (player == null || !player.isPlaying()) {
            return;
        }
        int duration = player.getDuration();
        if (audioPlayer.listener != null && duration > 0) {
            audioPlayer.listener.onProgress((int) (player.getCurrentPosition() * 100L / duration));
        }
        audioPlayer.handler.postDelayed(this, 500L);
    }
}
