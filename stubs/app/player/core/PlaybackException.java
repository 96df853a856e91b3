// Stand-in for media3's ExoPlaybackException (not served by Maven Central).
package app.player.core;

public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
