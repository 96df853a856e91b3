// Stand-in for media3's RangedUri (media3 dash is not in this build): a byte range of a segment's URI.
package frames;

public class Frame {
    public final long start;
    public final long length;

    public Frame(long start, long length) {
        this.start = start;
        this.length = length;
    }
}
