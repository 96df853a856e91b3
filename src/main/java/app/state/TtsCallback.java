/*
 * Told when speech for a tag starts and when it ends.
 */
package app.state;

public interface TtsCallback {
    void onPlayEnd(String tag);

    void onPlayStart(String tag);


}
