// Stand-in for the media player library's output track holder (media3, not on Maven Central).
package app.playback;

import android.media.AudioTrack;

public final class TrackInfo {
    public AudioTrack audioTrack;
}
