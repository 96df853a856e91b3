// Stand-in for media3's MediaMetricsListener (media3 is not on Maven Central): the analytics listener
// that counts the frames a playback dropped and played, summed from each video decoder's counters.
package app.player.core;

public class MediaMetricsListener {
    public int droppedFrames;
    public int playedFrames;
}
