package app.log;

/**
 * Callbacks from AudioPlayer. start() calls onStart only when playback actually begins.
 */
public interface PlaybackListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onFinish();

    void onProgress(int i);

    void onDestroy();
}
