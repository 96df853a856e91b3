// Stand-in for media3's ExtractorOutput (shrunk q4): receives an extractor's tracks and seek map.
package q4;

public interface OutputSink {
    TrackOutput track(int id, int type);

    void seekMap(SeekTable seekMap);
}
