/*
 * Key release kinds with the numeric codes 0 to 3, read through getValue().
 */
package audio;

public enum KeyReleaseMode {
    NO_ACTION_ON_RELEASE(0),
    SHORT_RELEASE(1),
    NORMAL_RELEASE(2),
    LONG_RELEASE(3);

    private final int value;

    private KeyReleaseMode(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
