// Stand-in for media3's TrackOutput (shrunk q4): where an extractor writes one track's samples.
package q4;

public interface TrackOutput {
}
