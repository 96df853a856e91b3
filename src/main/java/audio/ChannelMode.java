/*
 * Classifies a byte-sized number into a channel mode by inclusive range.
 */
package audio;

public enum ChannelMode {
    OFF(0),
    MODE(1, 0x7F),
    UNDEFINED(0x80, 0xFE),
    KEEP_CURRENT(0xFF);

    private static final ChannelMode[] VALUES = values();
    private final int min;
    private final int max;

    private ChannelMode(int value) {
        this.min = value;
        this.max = value;
    }

    private ChannelMode(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Ranges are 0 for OFF, 1 to 127 for MODE, 128 to 254 for UNDEFINED and 255 for KEEP_CURRENT.
     * For example, 144 gives UNDEFINED; anything outside 0 to 255 gives null.
     */
    public static ChannelMode fromValue(int value) {
        for(ChannelMode mode: ChannelMode.VALUES) {
            if(mode.min <= value && value <= mode.max) {
                return mode;
            }
        }
        return null;
    }
}
