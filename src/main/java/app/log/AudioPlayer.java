/*
 * Wraps one MediaPlayer. setDataSourcePath resets it and prepares a file asynchronously, start()
 * begins playback and queues progressTask on the main-thread handler, and seekToPercent moves by
 * percentage. Player events go to the listener objects built in the constructor, each holding this
 * instance.
 */
package app.log;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.future.ProgressRunnable;
import app.media.CompletionListener;
import app.media.ErrorListener;
import app.media.PreparedListener;
import app.media.SeekCompleteListener;

import java.io.FileDescriptor;
import java.io.FileInputStream;

public final class AudioPlayer {

    public final ProgressRunnable progressTask;
    public final Handler handler;

    public MediaPlayer player;
    public PlaybackListener listener;

    public AudioPlayer() {
        player = new MediaPlayer();
        // Each of the four MediaPlayer callback objects is built with mode 1 and this instance.
        player.setOnPreparedListener(new PreparedListener(1, this));
        player.setOnCompletionListener(new CompletionListener(1, this));

        player.setOnSeekCompleteListener(new SeekCompleteListener(1, this));

        player.setOnErrorListener(new ErrorListener(1, this));

        handler = new Handler(Looper.getMainLooper());
        progressTask = new ProgressRunnable(3, this);
    }

    public void start() {
        if (player != null && !player.isPlaying()) {
            player.start();

            // Removing before posting keeps at most one copy of progressTask queued when start()
            // runs again after a pause.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    public void seekToPercent(int percent) {
        if (player != null) {
            // Percent of the duration in milliseconds: a 200000 ms track at 25 gives 200000 * 25 *
            // 0.01 = 50000.
            int position = (int) (player.getDuration() * percent * 0.01);
            Logger2.info("MediaPlayerUtil", "seekToPercent " + percent + " " + position);
            player.seekTo(position);
        }
    }

    public void setDataSourcePath(String s) {
        try {
            // reset() clears any earlier source so a new one can be set; prepareAsync returns at
            // once and readiness arrives through the prepared listener. Any failure is only
            // logged, leaving the player unprepared.
            player.reset();
            FileInputStream fis = new FileInputStream(s);
            FileDescriptor fd = fis.getFD();
            player.setDataSource(fd);
            player.prepareAsync();
        } catch (Exception e) {
            Logger2.error("MediaPlayerUtil", "Error setting data source: " + e.getMessage());
        }
    }

}
