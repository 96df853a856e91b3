// Stand-in for a media3 extractor's position-to-sample mapping (media3 is not in this build).
package app.extractor;

public interface SeekMapper {
    long clampPosition(long timeUs);
}
