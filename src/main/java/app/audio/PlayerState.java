package app.audio;

/**
 * Playback state: durationExceeded is set once the playing time reaches the timer's limit.
 */
public class PlayerState {
    public volatile boolean durationExceeded;
}
