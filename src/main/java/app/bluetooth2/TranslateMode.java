/*
 * Maps integer codes to modes. fromCode falls back to UNKNOWN for any code that matches no
 * constant, so 5 yields UNKNOWN.
 */
package app.bluetooth2;

public enum TranslateMode implements CodedEnum {
    UNKNOWN(0),
    TRANSLATE(1);

    private final int code;

    TranslateMode(int code) {
        this.code = code;
    }

    public static TranslateMode fromCode(int code) {
        for (TranslateMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return UNKNOWN;
    }

    @Override
    public final int getCode() {
        return this.code;
    }
}
