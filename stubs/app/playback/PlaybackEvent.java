// Stand-in for the media player library's "track released" event (media3, not on Maven Central).
package app.playback;

public final class PlaybackEvent {
}
