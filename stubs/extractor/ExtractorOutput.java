// Stand-in for media3's ExtractorOutput: receives the tracks an extractor finds.
package extractor;

public interface ExtractorOutput {
    void endTracks();
}
