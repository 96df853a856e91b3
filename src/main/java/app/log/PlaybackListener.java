package app.log;

/**
 * Callbacks from AudioPlayer. start() calls onStart only when playback actually begins; the
 * player's MediaPlayer listeners report preparation, completion, a finished seek and progress
 * (0 to 100 of the duration).
 */
public interface PlaybackListener {

    void onStart();

    void onStop();

    void onPause();

    void onPrepared();

    void onCompletion();

    void onFinish();

    void onProgress(int i);
}
