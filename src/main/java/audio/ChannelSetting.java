/*
 * Classifies a byte-sized number into a channel setting by inclusive range.
 */
package audio;

public enum ChannelSetting {
    OFF(0),
    MODE(1, 0x7F),
    UNDEFINED(0x80, 0xFE),
    VOID(0xFF);

    private static final ChannelSetting[] VALUES = values();
    private final int min;
    private final int max;

    private ChannelSetting(int value) {
        this.min = value;
        this.max = value;
    }

    private ChannelSetting(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Ranges are 0 for OFF, 1 to 127 for MODE, 128 to 254 for UNDEFINED and 255 for VOID. For
     * example, 200 gives UNDEFINED, while a negative number or one above 255 gives null.
     */
    public static ChannelSetting fromValue(int value) {
        for(ChannelSetting setting: ChannelSetting.VALUES) {
            if(setting.min <= value && value <= setting.max) {
                return setting;
            }
        }
        return null;
    }
}
