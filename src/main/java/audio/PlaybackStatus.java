/*
 * Maps 0 and 1 to PAUSED and RESUMED; fromValue returns null for any other number.
 */
package audio;

public enum PlaybackStatus {
    PAUSED(0),
    RESUMED(1);

    private static final PlaybackStatus[] VALUES = values();
    private final int value;

    private PlaybackStatus(int value) {
        this.value = value;
    }

    public static PlaybackStatus fromValue(int value) {
        for(PlaybackStatus status: PlaybackStatus.VALUES) {
            if(status.value == value) {
                return status;
            }
        }
        return null;
    }
}
