// Stand-in for media3's MediaChunkIterator (not served by Maven Central): walks a track's media chunks.
package chunk;

public interface ChunkIterator {
    boolean next();

    void reset();

    long getStartTime();

    long getEndTime();
}
