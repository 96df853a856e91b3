// Stand-in for a media3 extractor's sample table (media3 is not in this build): samples per second and sample count.
package app.extractor;

public class SeekTable {
    public final long timescale;
    public final long sampleCount;

    public SeekTable(long timescale, long sampleCount) {
        this.timescale = timescale;
        this.sampleCount = sampleCount;
    }
}
