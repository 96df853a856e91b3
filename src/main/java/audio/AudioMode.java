/*
 * Audio modes keyed by number 1 to 5. Each mode also carries a feature version, which is 3 for
 * LE_STEREO_RECORDING and 1 otherwise.
 */
package audio;

public enum AudioMode {
    IDLE(1, 1),
    PLAYBACK_MUSIC(2, 1),
    VOICE_CALL(3, 1),
    DIGITAL_ASSISTANT(4, 1),
    LE_STEREO_RECORDING(5, 3);

    private static final AudioMode[] VALUES = values();
    private final int value;
    private final int featureVersion;

    private AudioMode(int value, int featureVersion) {
        this.value = value;
        this.featureVersion = featureVersion;
    }

    /**
     * Matches on value only, ignoring featureVersion; numbers outside 1 to 5 give null.
     */
    public static AudioMode fromValue(int value) {
        for(AudioMode mode: AudioMode.VALUES) {
            if(mode.value == value) {
                return mode;
            }
        }
        return null;
    }
}
