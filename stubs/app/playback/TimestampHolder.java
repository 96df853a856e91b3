// Stand-in for the media player library's written-bytes counter (media3, not on Maven Central).
package app.playback;

public final class TimestampHolder {
    public int position;
}
