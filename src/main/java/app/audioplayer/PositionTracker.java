package app.audioplayer;

/**
 * The platform player behind one session: whether it is playing, its position in ms (null when
 * unknown), and release.
 */
public interface PositionTracker {
    boolean isActive();

    Integer getPosition();

    void release();
}
