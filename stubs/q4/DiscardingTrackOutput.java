// Stand-in for media3's DiscardingTrackOutput (shrunk q4): a track output that keeps nothing.
package q4;

public final class DiscardingTrackOutput implements TrackOutput {
}
